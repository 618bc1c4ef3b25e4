/*
 * Stores dictionary entries (UserDictModel) grouped by a type string in the local database.
 * Entries of one type are read with a dictType filter, and saving replaces that type's entries.
 * saveUserJobs also uses getUserJobs as its existence check, so every save issues a read first.
 * Database errors are only printed, so a failed read returns null.
 */
package com.pelmevex.vplus.model.db.utils;

import android.content.Context;

import com.pelmevex.vplus.model.constant.VPModelApiConstant;
import com.pelmevex.vplus.model.model.UserDictModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brasanix.lowest.base.utils.MCListUtils;

import java.util.List;

public class DbUserJobsUtils {

    /**
     * Inserts when no rows of this type exist yet, otherwise replaces the rows of this type. A
     * null list does nothing; errors are only logged.
     */
    public static void saveUserJobs(Context context,
            List<UserDictModel> userJobs, String type) {
        if (userJobs != null) {
            DbUtils dbUtils = getDbUtils(context);
            try {
                // The type argument filters only this check and the delete below. The rows are
                // saved exactly as given, so entries whose own dictType differs from type are
                // inserted too.
                if (MCListUtils.isEmpty(getUserJobs(context, type))) {
                    dbUtils.saveAll(userJobs);
                } else {
                    // the stored entries of this type are replaced by the new list
                    dbUtils.delete(UserDictModel.class, WhereBuilder.b(
                            VPModelApiConstant.REQUEST_DICTT_TYPE, "=", type));
                    dbUtils.saveAll(userJobs);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the rows whose dictType column equals type, or null if the query throws.
     */
    public static List<UserDictModel> getUserJobs(Context context, String type) {
        List<UserDictModel> userJobs = null;
        try {
            userJobs = getDbUtils(context).findAll(Selector
                    .from(UserDictModel.class).where(
                            VPModelApiConstant.REQUEST_DICTT_TYPE, "=", type));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userJobs;
    }

    /**
     * Clears entries of every type, unlike the per-type delete in saveUserJobs.
     */
    public static void deleteAllUserJobs(Context context) {
        DbUtils dbUtils = getDbUtils(context);
        try {
            dbUtils.deleteAll(UserDictModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static DbUtils getDbUtils(Context context) {
        return DbUtils.create(context.getApplicationContext());
    }

}
