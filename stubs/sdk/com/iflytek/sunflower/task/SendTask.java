/*
 * Stand-in for the iflytek sunflower SDK's upload of pending data (the SDK is not served): it counts
 * the uploads it was asked for, nothing more.
 */
package com.iflytek.sunflower.task;

import android.content.Context;

public class SendTask {
	public static int executed;

	public SendTask(Context context) {
	}

	public void execute() {
		executed++;
	}
}
