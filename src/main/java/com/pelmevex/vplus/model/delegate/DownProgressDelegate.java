/*
 * Receives a download's maximum and current progress values.
 */
package com.pelmevex.vplus.model.delegate;

public interface DownProgressDelegate {
    /** 设置最大值 */
    public void setMax(final int max);

    /** 设置当前值 */
    public void setProgress(final int progress);

}
