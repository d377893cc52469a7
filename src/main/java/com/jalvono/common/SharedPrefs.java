package com.jalvono.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file, opened by name and mode; each getter returns the given default when the
 * key is missing.
 */
public class SharedPrefs {
    private SharedPreferences mPrefs;

    public SharedPrefs(Context context, String name, int mode) {
        mPrefs = context.getSharedPreferences(name, mode);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void setString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
