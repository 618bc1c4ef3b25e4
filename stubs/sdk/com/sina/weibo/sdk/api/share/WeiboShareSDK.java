/*
 * Stand-in for the Sina Weibo SDK (not served): no Weibo app is here, so the handle it makes only
 * records each message it was asked to send.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeiboShareSDK {

	/** every message sent through any handle, oldest first */
	public static final List<WeiboMessage> sent = new CopyOnWriteArrayList<WeiboMessage>();

	public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() {
				return true;
			}

			public boolean sendRequest(WeiboMessage message) {
				message.appKey = appKey;
				sent.add(message);
				return true;
			}
		};
	}
}
