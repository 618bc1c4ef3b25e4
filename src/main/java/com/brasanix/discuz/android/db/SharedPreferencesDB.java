package com.brasanix.discuz.android.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.discuz.android.model.SettingModel;
import com.brasanix.lowest.base.utils.MCResource;
import com.google.gson.Gson;

/**
 * The forum session: who is signed in (userId 0 is nobody), the access token, the forum key and the
 * forum's settings.
 */
public class SharedPreferencesDB {

	private static SharedPreferencesDB instance;

	private Context context;

	private SharedPreferences prefs;

	private SharedPreferencesDB(Context context) {
		// Keeps the application context, so the singleton holds on to no activity.
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("mc_forum_session", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two threads can't each build an instance.
	 */
	public static synchronized SharedPreferencesDB getInstance(Context context) {
		// Built again only when the application context differs from the stored one.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SharedPreferencesDB(context);
		}
		return instance;
	}

	public long getUserId() {
		return prefs.getLong("userId", 0);
	}

	public String getNickName() {
		return prefs.getString("nickName", "");
	}

	public String getAccessToken() {
		return prefs.getString("accessToken", "");
	}

	/** the forum key this app serves: the one the server handed at sign-in, else the configured one */
	public String getForumKey() {
		// The configured key is read from resources on every call where none is stored.
		return prefs.getString("forumKey", MCResource.getInstance(context).getString("mc_forum_key"));
	}

	/** server time less this device's time, in ms */
	public long getServerTimeInterval() {
		return prefs.getLong("serverTimeInterval", 0);
	}

	public SettingModel getSettingModel() {
		String json = prefs.getString("setting", null);
		// Nothing stored yet gives SettingModel's defaults.
		return json == null ? new SettingModel() : new Gson().fromJson(json, SettingModel.class);
	}

	/** stores the session of a signed-in user */
	public void saveSession(long userId, String nickName, String accessToken, String forumKey, long serverTime,
			String settingJson) {
		SharedPreferences.Editor editor = prefs.edit().putLong("userId", userId).putString("nickName", nickName)
				.putString("accessToken", accessToken)
				.putLong("serverTimeInterval", serverTime - System.currentTimeMillis());
		// A null forumKey or settingJson keeps the stored value.
		if (forumKey != null) {
			editor.putString("forumKey", forumKey);
		}
		if (settingJson != null) {
			editor.putString("setting", settingJson);
		}
		// commit writes before returning, so the session is stored once this ends.
		editor.commit();
	}

	/** signs out */
	public void clearSession() {
		// forumKey, serverTimeInterval and setting survive sign-out; getUserId then returns 0.
		prefs.edit().remove("userId").remove("nickName").remove("accessToken").commit();
	}
}
