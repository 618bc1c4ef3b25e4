/*
 * Treats a null collection the same as an empty one.
 */
package com.brasanix.lowest.base.utils;

import java.util.Collection;

public class MCListUtils {

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}
}
