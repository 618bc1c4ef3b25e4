package com.brasanix.discuz.android.api;

import android.content.Context;

import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmevex.vplus.model.utils.VPHttpClientUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the forum server: a form POST to the base URL (mc_discuz_base_request_url) plus the
 * action, with the session's forum key, token and user id, answered by
 * {"rs":1|0,"errorInfo":...,"data":...}.
 */
public class BaseDiscuzApiRequester {

	private static final String TAG = "BaseDiscuzApiRequester";

	/** the answer's text, or null when the server can't be reached or answers no JSON */
	public static String doPostRequest(Context context, String action, Map<String, String> params) {
		SharedPreferencesDB db = SharedPreferencesDB.getInstance(context);
		// A copy, so the caller's map is never changed.
		Map<String, String> all = new HashMap<String, String>();
		if (params != null) {
			all.putAll(params);
		}
		// These go in after the caller's params, so they replace any keys of the same name.
		all.put("forumKey", db.getForumKey());
		all.put("accessToken", db.getAccessToken());
		all.put("uid", String.valueOf(db.getUserId()));
		// The action is appended as it is; it must fit the base URL's form.
		String url = MCResource.getInstance(context).getString("mc_discuz_base_request_url") + action;
		String answer = VPHttpClientUtil.doPostRequest(url, all, context);
		// Only text starting with "{" counts; anything else is handled like no answer at all.
		return answer != null && answer.startsWith("{") ? answer : null;
	}

	/** the request's answer with data of dataType; rs 0 when the server can't be reached */
	public static <T> BaseResultModel<T> request(Context context, String action, Map<String, String> params,
			Type dataType) {
		String answer = doPostRequest(context, action, params);
		BaseResultModel<T> result = null;
		try {
			if (answer != null) {
				// T is erased at runtime, so the full BaseResultModel<dataType> type is built here
				// for Gson to fill data.
				Type type = TypeToken.getParameterized(BaseResultModel.class, dataType).getType();
				result = new Gson().fromJson(answer, type);
			}
		} catch (Exception e) {
			MCLogUtil.e(TAG, action + " " + e);
		}
		// No answer or no parsed result: a new model with rs 0 (the int default) and the
		// connection-fail text.
		if (result == null) {
			result = new BaseResultModel<T>();
			result.setErrorInfo(MCResource.getInstance(context).getString("mc_forum_connection_fail"));
		}
		return result;
	}
}
