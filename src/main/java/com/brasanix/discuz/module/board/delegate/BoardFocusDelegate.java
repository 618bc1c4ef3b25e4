package com.brasanix.discuz.module.board.delegate;

import com.brasanix.discuz.android.model.BoardChild;

/**
 * Follows or unfollows a board for a pane: isFocus is the board's state before, isMyFocus true from the
 * "my follows" pane.
 */
public interface BoardFocusDelegate {

	void changeBoardData(BoardChild boardChild, int isFocus, boolean isMyFocus);
}
