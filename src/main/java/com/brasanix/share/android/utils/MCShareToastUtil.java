package com.brasanix.share.android.utils;

import android.app.Activity;

import com.brasanix.lowest.base.utils.MCToastUtils;

/**
 * Toasts on the activity's UI thread, from any thread.
 */
public class MCShareToastUtil {

	public static void toast(final Activity activity, final String msg) {
		// runOnUiThread runs the toast at once when already on the UI thread, and posts it
		// otherwise.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MCToastUtils.toast(activity, msg);
			}
		});
	}
}
