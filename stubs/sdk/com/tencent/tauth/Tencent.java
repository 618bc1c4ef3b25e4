/*
 * Stand-in for the Tencent QQ Connect SDK (not served): no QQ app is here, so an instance only
 * records each share it was asked for, with the app id and the target ("QQ" or "QZONE").
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {

	/** every share asked for, oldest first; each bundle also holds "appId" and "target" */
	public static final List<Bundle> sent = new CopyOnWriteArrayList<Bundle>();

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params) {
		record(params, "QQ");
	}

	public void shareToQzone(Activity activity, Bundle params) {
		record(params, "QZONE");
	}

	private void record(Bundle params, String target) {
		Bundle share = new Bundle(params);
		share.putString("appId", appId);
		share.putString("target", target);
		sent.add(share);
	}
}
