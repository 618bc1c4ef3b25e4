/*
 * Stand-in for the Baidu push SDK (not served; a push service is not rebuilt): it records the keys it
 * was started with, nothing more.
 */
package com.baidu.android.pushservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;

public class PushManager {
	public static final List<String> startedApiKeys = new CopyOnWriteArrayList<String>();

	/**
	 * Unlike the Baidu SDK, which binds to its push service, this only stores the key.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		startedApiKeys.add(apiKey);
	}
}
