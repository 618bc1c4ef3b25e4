package com.brasanix.android.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The share settings: the share URL added to shared texts and the last platform type shared to.
 */
public class MCShareSharedPreferencesDB {

	private static final String PREFS_NAME = "mc_share.prefs";
	private static final String SHARE_URL = "shareUrl";
	private static final String PLAT_TYPE = "platType";

	private SharedPreferences prefs;

	private MCShareSharedPreferencesDB(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Android keeps one SharedPreferences per name, so each instance reads and writes the same data */
	public static MCShareSharedPreferencesDB getInstance(Context context) {
		return new MCShareSharedPreferencesDB(context);
	}

	public String getShareUrl() {
		// An unset URL reads as the empty string, so callers can append it to shared text without
		// a null check.
		return prefs.getString(SHARE_URL, "");
	}

	public void setPlatType(String platType) {
		// commit() writes to disk before it returns, so it blocks the calling thread for that
		// write.
		prefs.edit().putString(PLAT_TYPE, platType).commit();
	}
}
