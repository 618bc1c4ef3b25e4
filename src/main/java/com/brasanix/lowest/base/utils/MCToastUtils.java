/*
 * Shows short toasts from given text, or from a string resource looked up by name through
 * MCResource.
 */
package com.brasanix.lowest.base.utils;

import android.content.Context;
import android.widget.Toast;

public class MCToastUtils {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toastByResName(Context context, String resName) {
		toast(context, MCResource.getInstance(context).getString(resName));
	}
}
