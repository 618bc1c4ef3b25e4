package com.brasanix.lowest.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MCDateUtil {

	/** "just now", "n minutes ago", "n hours ago", "n days ago", then the date in pattern */
	public static String getFormatTimeByWord(MCResource resource, long time, String pattern) {
		// diff is in seconds. A time in the future gives a negative diff, which reads as "just
		// now".
		long diff = (System.currentTimeMillis() - time) / 1000;
		if (diff < 60) {
			return resource.getString("mc_forum_just_now");
		} else if (diff < 60 * 60) {
			// The number is whole minutes: 150 seconds gives 2.
			return diff / 60 + resource.getString("mc_forum_minute_before");
		} else if (diff < 24 * 60 * 60) {
			return diff / 3600 + resource.getString("mc_forum_hour_before");
		} else if (diff < 3 * 24 * 60 * 60) {
			// Days run only up to 2. From 3 days on, the date is shown in pattern.
			return diff / 86400 + resource.getString("mc_forum_day_before");
		}
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
