package com.brasanix.android.service.impl;

import android.content.Context;

import com.brasanix.lowest.base.utils.MCLibIOUtil;
import com.brasanix.lowest.base.utils.MCLogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The share server's requests. Each call blocks: run it off the UI thread.
 */
public class MCShareServiceImpl {

	private static final String TAG = "MCShareServiceImpl";

	public MCShareServiceImpl(Context context) {
	}

	/**
	 * Posts one share (the forum's app key and the platform code) to the share log at domainUrl.
	 * Returns the server's answer, or null when the request fails.
	 */
	public String shareLog(String appKey, String openPlatType, String domainUrl, Context context) {
		try {
			String form = "forumKey=" + URLEncoder.encode(appKey == null ? "" : appKey, "UTF-8")
					+ "&platType=" + URLEncoder.encode(openPlatType, "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(domainUrl + "share/shareLog.do").openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			String answer = MCLibIOUtil.convertStreamToString(connection.getInputStream());
			connection.disconnect();
			return answer;
		} catch (Exception e) {
			MCLogUtil.e(TAG, "shareLog: " + e);
			return null;
		}
	}
}
