/*
 * Asks the ActivityManager about this app's task and process state.
 */
package com.brasanix.lowest.base.utils;

import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

public class MCActivityUtils {

	/** the number of activities in this app's task */
	public static int getActivitySize(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getAppTasks needs API 21 or later.
		List<ActivityManager.AppTask> tasks = am.getAppTasks();
		if (tasks == null || tasks.isEmpty()) {
			return 0;
		}
		// Only the first of the app's tasks is counted.
		return tasks.get(0).getTaskInfo().numActivities;
	}

	/** whether the app is in the foreground */
	public static boolean isAction(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (RunningAppProcessInfo info : processes) {
			// Matches the process named after the package, so only the app's main process is
			// checked.
			if (info.processName.equals(context.getPackageName())) {
				return info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
