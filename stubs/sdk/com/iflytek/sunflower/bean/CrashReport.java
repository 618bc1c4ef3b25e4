/*
 * Stand-in for the iflytek sunflower SDK's crash report (the SDK is not served).
 */
package com.iflytek.sunflower.bean;

public class CrashReport {
	public String appKey;
	public String stackTrace;
	public long timestamp;
}
