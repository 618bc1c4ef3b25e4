/*
 * Keeps, in one instance built on first use, a flag that callers set when the session list comes
 * on screen or leaves it.
 */
package com.brasanix.discuz.module.msg.helper;

import android.content.Context;

/**
 * Knows whether the session list is on screen.
 */
public class MsgNotificationHelper {

	private static MsgNotificationHelper instance;

	private boolean atSessionList;

	public static synchronized MsgNotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MsgNotificationHelper();
		}
		return instance;
	}

	public void setAtSessionList(boolean atSessionList) {
		this.atSessionList = atSessionList;
	}
}
