/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which no registry serves:
 * it records what it was asked, nothing more.
 */
package com.tendcloud.tenddata;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.content.Context;

public class TCAgent {

	/** what was asked, oldest first */
	public static final List<String> log = new CopyOnWriteArrayList<String>();

	public static void onEvent(Context context, String eventId) {
		log.add("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
		log.add("event " + eventId + " " + label + " " + map);
	}

	public static void onPageStart(Context context, String page) {
		log.add("pageStart " + page);
	}

	public static void onPageEnd(Context context, String page) {
		log.add("pageEnd " + page);
	}

	public static void onResume(Activity activity) {
		log.add("resume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		log.add("pause " + activity.getClass().getSimpleName());
	}
}
