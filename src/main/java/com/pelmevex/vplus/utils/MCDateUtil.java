package com.pelmevex.vplus.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.brasanix.lowest.base.utils.MCResource;

/**
 * vplus's date texts: clock times and the countdowns of forecasts.
 */
public class MCDateUtil {

	public static String getFormatTimeByWord(MCResource resource, long time, String pattern) {
		return com.brasanix.lowest.base.utils.MCDateUtil.getFormatTimeByWord(resource, time, pattern);
	}

	/** "HH:mm" */
	public static String getFormatHourTime(long time) {
		return format(time, "HH:mm");
	}

	/** the date and time of a past video */
	public static String getFormatTime(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** the short date and time of a forecast */
	public static String getFormatShortTime(long time) {
		return format(time, "MM-dd HH:mm");
	}

	/** the countdown of a forecast row: "d天 HH:mm:ss", or "HH:mm:ss" under a day */
	public static String getTimeForVideoReportList(long remain) {
		// A negative remain shows as 00:00:00. Hours wrap at 24 because whole days get the prefix,
		// e.g. 90,061,000 ms gives "1天 01:01:01".
		long s = Math.max(remain, 0) / 1000;
		String clock = String.format("%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
		return s >= 86400 ? s / 86400 + "天 " + clock : clock;
	}

	/** the countdown of the forecast card */
	public static String getTimeForVideoReportDialog(long remain) {
		return getTimeForVideoReportList(remain);
	}

	/** the label of the chosen forecast time: "h小时m分钟后开播" */
	public static String getTimeForReportTimeSettings(long diff) {
		if (diff < 0) {
			return "开播时间已过";
		}
		// Rounds up to whole minutes: 1 ms gives "1分钟后开播", 3,600,001 ms gives 61 minutes,
		// "1小时1分钟后开播", and 0 gives "0分钟后开播".
		long m = (diff + 59999) / 60000;
		return (m >= 60 ? m / 60 + "小时" : "") + m % 60 + "分钟后开播";
	}

	private static String format(long time, String pattern) {
		// Creates a new SimpleDateFormat per call, since one instance can't be shared across
		// threads. The default time zone and locale apply.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
