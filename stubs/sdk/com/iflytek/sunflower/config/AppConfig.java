/*
 * Stand-in for the iflytek sunflower SDK's settings (the SDK is not served): the members CrashHandler
 * reads.
 */
package com.iflytek.sunflower.config;

public class AppConfig {
	public static boolean crashEnabled = true;
	public static String appKey;
}
