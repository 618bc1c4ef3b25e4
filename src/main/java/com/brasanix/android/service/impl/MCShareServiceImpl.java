package com.brasanix.android.service.impl;

import android.content.Context;

import com.pelmevex.vplus.model.utils.VPHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The share server's requests. Each call blocks: run it off the UI thread.
 */
public class MCShareServiceImpl {

	public MCShareServiceImpl(Context context) {
	}

	/**
	 * Posts one share (the forum's app key and the platform code) to the share log at domainUrl.
	 * Returns the server's answer, or "connect_failed" when the request fails.
	 */
	public String shareLog(String appKey, String openPlatType, String domainUrl, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		// A null app key is sent as an empty forumKey field.
		params.put("forumKey", appKey == null ? "" : appKey);
		params.put("platType", openPlatType);
		// domainUrl must end with a slash, since the path is joined straight on: "base/" gives
		// "base/share/shareLog.do".
		return VPHttpClientUtil.doPostRequest(domainUrl + "share/shareLog.do", params, context);
	}
}
