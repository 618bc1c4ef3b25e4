/*
 * Stand-in for the old WeChat SDK's message (the SDK is not served): what a share sends.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public String title;

	public String description;

	public String webpageUrl;

	public String imagePath;
}
