/*
 * Declares one callback that reports an integer status to its implementer.
 */
package com.pelmevex.vplus.ui.delegate;

/**
 * V币购买结果接口
 */

public interface NorraTecResultDelegate {
    public void onResult(int status);
}
