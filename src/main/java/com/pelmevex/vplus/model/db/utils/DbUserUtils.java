/*
 * Keeps the signed-in user's info as a single local row. Both save overloads delete every stored
 * user first and then write one DbUserInfoModel; the UserModel overload converts its argument
 * before saving. Reads never return null and give back an empty model instead.
 */
package com.pelmevex.vplus.model.db.utils;

import android.content.Context;

import com.pelmevex.vplus.model.db.model.DbUserInfoModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class DbUserUtils {

	public static void saveUserInfo(Context context, UserModel userModel) {
		if (userModel != null) {
			DbUtils dbUtils = getDbUtils(context);
			// Runs before the save so that only the new row remains. A failed delete is only
			// printed, and the save still happens.
			deleteAllUser(context);
			DbUserInfoModel dbUserInfoModel = new DbUserInfoModel(userModel);
			try {
				dbUtils.save(dbUserInfoModel);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public static void saveUserInfo(Context context,
			DbUserInfoModel userInfoModel) {
		if (userInfoModel != null) {
			DbUtils dbUtils = getDbUtils(context);
			deleteAllUser(context);
			try {
				dbUtils.save(userInfoModel);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Callers cannot tell a missing user from a failed read, because both give a model with
	 * default fields such as userId 0.
	 */
	public static DbUserInfoModel getUserInfo(Context context) {
		DbUserInfoModel userModel = null;
		try {
			userModel = getDbUtils(context).findFirst(DbUserInfoModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (userModel == null) {
			userModel = new DbUserInfoModel();
		}
		return userModel;
	}

	public static void deleteAllUser(Context context) {
		DbUtils dbUtils = getDbUtils(context);
		try {
			dbUtils.deleteAll(DbUserInfoModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private static DbUtils getDbUtils(Context context) {
		return DbUtils.create(context.getApplicationContext());
	}

}
