/*
 * Process-wide key-value store over one private SharedPreferences file named by dbName.
 * getInstance builds a single shared object on its first call and hands it back afterwards. Each
 * read and write holds the static _lock, and writes commit before returning. A missing key reads
 * as an empty string or false.
 */
package com.pelmevex.vplus.model.sdb;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.vplus.model.constant.VPShareDBConstant;

/**
 * 客户端轻量级数据库
 * 
 */
public class VPShareDb implements VPShareDBConstant {
    /**
     * Guards both the creation of the singleton and each preference access.
     */
    public static final Object _lock = new Object();

    private static VPShareDb db;
    private Context           context;

    public VPShareDb(Context context) {
        super();
        // Keeps the application context instead of the caller's, so the static singleton does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static VPShareDb getInstance(Context context) {
        synchronized (_lock) {
            if (db == null) {
                db = new VPShareDb(context);
            }
        }
        return db;
    }

    public void putString(String key, String value) {
        synchronized (_lock) {
            SharedPreferences.Editor editor = getWriteable().edit();
            editor.putString(key, value);
            // commit writes to storage before returning, all while the lock is held.
            editor.commit();
        }
    }

    public String getString(String key) {
        synchronized (_lock) {
            // An absent key gives an empty string.
            return getReadable().getString(key, "");
        }
    }

    public void putBoolean(String key, boolean value) {
        synchronized (_lock) {
            SharedPreferences.Editor editor = getWriteable().edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public boolean getBoolean(String key) {
        synchronized (_lock) {
            // An absent key gives false.
            return getReadable().getBoolean(key, false);
        }
    }

    /**
     * Both accessors open the same file in private mode.
     */
    private SharedPreferences getReadable() {
        return context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
    }

    private SharedPreferences getWriteable() {
        return context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
    }
}
