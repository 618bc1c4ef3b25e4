/*
 * Replaces and reads the stored ConfigModel in the app's local database. Saving first wipes every
 * stored config and then writes the new one, and reading returns the first row found. Failures are
 * only printed.
 */
package com.pelmevex.vplus.model.db.utils;

import android.content.Context;

import com.pelmevex.vplus.model.model.ConfigModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class DbConfigUtils {
    public static void saveConfig(Context context, ConfigModel configModel) {
        if (configModel != null) {
            DbUtils dbUtils = getDbUtils(context);
            try {
                // The delete has its own try so that a failed wipe still lets the save below
                // proceed.
                dbUtils.deleteAll(ConfigModel.class);
            } catch (DbException e) {

                e.printStackTrace();
            }
            try {
                dbUtils.save(configModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no config is stored or when the read fails.
     */
    public static ConfigModel getConfigModel(Context context) {
        ConfigModel configModel = null;
        try {
            configModel = getDbUtils(context).findFirst(ConfigModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return configModel;
    }

    private static DbUtils getDbUtils(Context context) {
        return DbUtils.create(context.getApplicationContext());
    }
}
