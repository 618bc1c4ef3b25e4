package com.brasanix.discuz.android.observer;

import com.brasanix.discuz.android.db.MsgDBUtil;

/**
 * Told of new messages and counts; each observer overrides what it shows.
 */
public abstract class ActivityObserver {

	/**
	 * Empty defaults, so an observer overrides only the events it shows.
	 */
	public void updateReplyNum(int replyNum) {
	}

	public void updateAtNum(int atNum) {
	}

	public void updateFriendNum(int friendNum) {
	}

	public void updateHomeTabNum(int num) {
	}

	public void onHaveNewGotyeMessage(MsgDBUtil.MsgDBModel msgDBModel) {
	}
}
