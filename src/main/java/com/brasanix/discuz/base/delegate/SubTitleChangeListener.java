/*
 * Callback that is told which page index has been selected.
 */
package com.brasanix.discuz.base.delegate;

public interface SubTitleChangeListener {
	void onSelected(int page);
}
