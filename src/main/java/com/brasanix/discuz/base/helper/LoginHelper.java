package com.brasanix.discuz.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brasanix.discuz.activity.LoginActivity;
import com.brasanix.discuz.android.db.SharedPreferencesDB;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Sign-in guard of the actions that need a forum user.
 */
public class LoginHelper {

	public static final String TARGET = "loginTarget";

	public static final String PARAMS = "loginParams";

	/**
	 * true when a user is signed in. Otherwise opens the sign-in screen, which opens target with params as
	 * extras once signed in (target may be null), and returns false.
	 */
	public static boolean doInterceptor(Context context, Class<?> target, HashMap<String, Serializable> params) {
		// A user id of 0 means nobody is signed in.
		if (SharedPreferencesDB.getInstance(context).getUserId() != 0) {
			return true;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		// A Class is Serializable, so it travels as an extra; a null target is stored as null.
		intent.putExtra(TARGET, target);
		intent.putExtra(PARAMS, params);
		// A non-activity context needs a new task to start the sign-in screen.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}
}
