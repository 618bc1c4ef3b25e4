/*
 * Callbacks a web view uses to close its page or change the top bar.
 */
package com.brasanix.lowest.android.ui.widget.web;

public interface MCWebViewDelegate {
	public void onJsClosePage();
	public void onJsChangeTop(MCWebViewMoreModel more);
}
