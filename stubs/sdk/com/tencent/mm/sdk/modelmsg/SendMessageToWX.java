/*
 * Stand-in for the old WeChat SDK's share request (the SDK is not served).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		/** a chat */
		public static final int WXSceneSession = 0;

		/** Moments */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;

		public int scene;
	}
}
