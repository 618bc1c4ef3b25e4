package com.brasanix.lowest.base.utils;

public class MCStringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** the text after the last dot, or "" */
	public static String getExtensionName(String fileName) {
		if (isEmpty(fileName)) {
			return "";
		}
		// For "a.tar.gz" this answers "gz"; a trailing dot ("name.") or no dot at all gives "".
		int dot = fileName.lastIndexOf('.');
		return dot > -1 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
	}

	/** cuts str to maxLen characters, marking the cut with "..." */
	public static String subString(String str, int maxLen) {
		// Past maxLen the result is maxLen + 3 characters long: ("abcdef", 4) gives "abcd...".
		if (str == null || str.length() <= maxLen) {
			return str;
		}
		return str.substring(0, maxLen) + "...";
	}
}
