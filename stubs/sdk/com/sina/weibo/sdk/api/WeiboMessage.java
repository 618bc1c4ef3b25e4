/*
 * Stand-in for the Sina Weibo SDK's message (the SDK is not served): what a share sends.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	/** the app key the message went out under (set by the stand-in) */
	public String appKey;

	public String text;

	public String imagePath;
}
