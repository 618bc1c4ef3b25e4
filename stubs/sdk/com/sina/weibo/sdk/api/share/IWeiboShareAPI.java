/*
 * Stand-in for the Sina Weibo SDK's share handle (the SDK is not served): see WeiboShareSDK.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean sendRequest(WeiboMessage message);
}
