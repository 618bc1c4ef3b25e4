/*
 * Converts dp to pixels using the screen density, rounding to the nearest pixel, and reads the
 * display width in pixels.
 */
package com.brasanix.lowest.base.utils;

import android.content.Context;
import android.content.res.Resources;

public class MCPhoneUtil {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5
		// gives 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(float dpValue) {
		// Uses the system resources, so no Context is needed.
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
