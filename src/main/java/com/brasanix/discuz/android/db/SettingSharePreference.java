package com.brasanix.discuz.android.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each user's own settings of this device.
 */
public class SettingSharePreference {

	private SharedPreferences prefs;

	public SettingSharePreference(Context context) {
		prefs = context.getSharedPreferences("mc_forum_setting", Context.MODE_PRIVATE);
	}

	/** whether a new message's notification sounds; on until the user turns it off */
	public boolean isSoundOpen(long userId) {
		// One key per user, as "sound_open_42", so each account on the device keeps its own
		// choice.
		return prefs.getBoolean("sound_open_" + userId, true);
	}
}
