/*
 * Sends new chat messages and the home tab count to every registered ActivityObserver, and works
 * out that count from the Gotye unread total.
 */
package com.brasanix.discuz.android.observer;

import java.util.ArrayList;

import android.content.Context;
import android.database.Observable;

import com.brasanix.discuz.android.db.MsgDBUtil;
import com.brasanix.discuz.module.msg.helper.GotyeMsgHelper;

/**
 * Hands the app's events to every registered ActivityObserver.
 */
public class ActivityObservable extends Observable<ActivityObserver> {

	private ArrayList<ActivityObserver> observers() {
		// Copies the observers under Observable's own lock, so the callbacks run without holding
		// it. An observer that registers or unregisters during a callback leaves the loop's copy
		// unchanged.
		synchronized (mObservers) {
			return new ArrayList<ActivityObserver>(mObservers);
		}
	}

	public void onHaveNewGotyeMessage(MsgDBUtil.MsgDBModel msgDBModel) {
		for (ActivityObserver observer : observers()) {
			observer.onHaveNewGotyeMessage(msgDBModel);
		}
	}

	public void updateHomeTabNum(int num) {
		for (ActivityObserver observer : observers()) {
			observer.updateHomeTabNum(num);
		}
	}

	/** the home tab's badge: the user's unread chat messages */
	public int getTabNum(Context context, long userId) {
		// A signed-out user (id 0) gets 0 without calling the Gotye helper.
		return userId == 0 ? 0 : GotyeMsgHelper.getInstance(context).getUnreadCount();
	}
}
