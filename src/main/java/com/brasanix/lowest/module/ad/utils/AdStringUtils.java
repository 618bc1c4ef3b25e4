package com.brasanix.lowest.module.ad.utils;

import com.brasanix.lowest.module.ad.constant.AdConstant;

public class AdStringUtils {

	/** the picture URL of an ad of display type dt; an HTML ad has none */
	public static String parseImgUrl(int dt, String pu) {
		// Never null: an HTML ad or a missing picture gives "".
		return dt == AdConstant.DT_HTML || pu == null ? "" : pu;
	}
}
