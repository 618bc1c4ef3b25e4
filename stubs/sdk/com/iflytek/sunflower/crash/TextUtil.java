/*
 * Stand-in for the iflytek sunflower SDK's text encoding of reports (the SDK is not served): Base64
 * of the UTF-8 text, "" for null.
 */
package com.iflytek.sunflower.crash;

import java.nio.charset.StandardCharsets;

import android.util.Base64;

public class TextUtil {
	public static String encode(String text) {
		return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
