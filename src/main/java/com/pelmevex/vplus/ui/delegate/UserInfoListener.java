/*
 * Declares one no-argument callback that fires when something is dismissed.
 */
package com.pelmevex.vplus.ui.delegate;

/**
 * 用户信息dialog监听事件
 */

public interface UserInfoListener {
    public void onDismiss();
}
