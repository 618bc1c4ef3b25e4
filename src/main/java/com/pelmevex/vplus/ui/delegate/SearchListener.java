/*
 * Declares one callback that passes a search string to its listener.
 */
package com.pelmevex.vplus.ui.delegate;

/**
 * 自定义搜索框监听事件
 */

public interface SearchListener {
    public void onSearchEvent(String content);
}
