/*
 * Keeps one helper bound to the application context, with a private preferences file that maps
 * each signed-in user's id to that user's JSON as the server sent it. login posts the credentials
 * to the server. On rs 1 it stores the user's JSON under the user's id and hands the token, forum
 * key, server time and settings to SharedPreferencesDB as the session. getUserInfo reads the
 * stored JSON back into a UserInfoModel.
 */
package com.brasanix.discuz.android.user.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.discuz.android.api.BaseDiscuzApiRequester;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.UserInfoModel;
import com.brasanix.lowest.base.utils.MCResource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs forum users in and keeps the info of the users signed in on this device.
 */
public class UserManageHelper {

	private static UserManageHelper instance;

	private Context context;

	private SharedPreferences users;

	private UserManageHelper(Context context) {
		this.context = context.getApplicationContext();
		users = this.context.getSharedPreferences("mc_forum_users", Context.MODE_PRIVATE);
	}

	public static synchronized UserManageHelper getInstance(Context context) {
		// A new helper is made when none exists or when the caller's application context differs
		// from the one held, so the preferences come from the current application context.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new UserManageHelper(context);
		}
		return instance;
	}

	/** the stored info of a user signed in here, or null */
	public UserInfoModel getUserInfo(long userId) {
		// Keys are the user id in decimal, matching what login writes. An id that was never stored
		// gives null.
		String json = users.getString(String.valueOf(userId), null);
		return json == null ? null : new Gson().fromJson(json, UserInfoModel.class);
	}

	/**
	 * Signs in with the server; on rs 1 the user becomes the session's user. Call off the main thread.
	 */
	public BaseResultModel<UserInfoModel> login(String userName, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("password", password);
		BaseResultModel<UserInfoModel> result = new BaseResultModel<UserInfoModel>();
		String answer = BaseDiscuzApiRequester.doPostRequest(context, "user/login", params);
		// A null answer counts as a failed connection: rs is not set, and only the localized error
		// text is filled in.
		if (answer == null) {
			result.setErrorInfo(MCResource.getInstance(context).getString("mc_forum_connection_fail"));
			return result;
		}
		JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
		result.setRs(json.get("rs").getAsInt());
		if (json.has("errorInfo")) {
			result.setErrorInfo(json.get("errorInfo").getAsString());
		}
		if (result.getRs() == 1) {
			JsonObject data = json.getAsJsonObject("data");
			UserInfoModel user = new Gson().fromJson(data.get("user"), UserInfoModel.class);
			// The raw user JSON from the answer is stored rather than the parsed model, so
			// getUserInfo parses exactly what the server sent. commit writes synchronously, which
			// suits this method's off-main-thread use.
			users.edit().putString(String.valueOf(user.getUserId()), data.get("user").toString()).commit();
			SharedPreferencesDB.getInstance(context).saveSession(user.getUserId(), user.getNickname(),
					data.get("token").getAsString(), data.get("forumKey").getAsString(),
					data.get("serverTime").getAsLong(), data.get("setting").toString());
			result.setData(user);
		}
		return result;
	}
}
