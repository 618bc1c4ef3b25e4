package com.brasanix.lowest.base.utils;

import java.security.MessageDigest;

public class MCAsyncTaskLoaderImage {

	/** the cache file name of an image URL: its MD5 in hex */
	public static String getHash(String url) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				// Two hex digits per byte, giving 32 characters for MD5.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 fails, the name falls back to the url's hashCode as a decimal, which may be
			// negative.
			return String.valueOf(url.hashCode());
		}
	}
}
