/*
 * Stand-in for the old WeChat SDK's request base (the SDK is not served).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** the app id the request went out under (set by the stand-in's sendReq) */
	public String appId;

	public String transaction;
}
