/*
 * Wraps one private SharedPreferences file named Settings in a singleton. Init must run before the
 * other methods, and only its first call takes effect. Every setter writes through one shared
 * editor and commits at once. Getters fall back to fixed defaults when a key is missing.
 */
package com.selvaRel.continuedialer;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    //<editor-fold desc="Field">
    private static final Settings instance = new Settings();
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * Guards Init, so later calls keep the first context, preferences and editor.
     */
    private boolean mHasInited = false;
    /**
     * One editor reused by every setter. Each commit writes synchronously before returning.
     */
    private SharedPreferences.Editor mEditor;

    private static final String PREF_KEY_SHOW_SPLASH = "pref_key_show_splash";
    private static final String PREF_KEY_SHOW_NETWORK_PHONE_WARNING = "pref_key_show_network_phone_warning";
    //</editor-fold>

    //<editor-fold desc="Common">
    public static Settings Instance()
    {
        return instance;
    }

    public void Init(Context ctx)
    {
        if(!mHasInited) {
            mContext = ctx;
            mSharedPreferences = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
            mHasInited = true;
        }
    }
    //</editor-fold>

    //<editor-fold desc="PUT">
    public void PutString(String key, String value)
    {
        mEditor.putString(key, value);
        mEditor.commit();
    }
    public void PutInt(String key, int value)
    {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void PutLong(String key, long value)
    {
        mEditor.putLong(key, value);
        mEditor.commit();
    }
    //</editor-fold>

    //<editor-fold desc="GET">
    public String GetString(String key)
    {
        // Missing keys give the defaults: empty for strings here, 0 for ints and longs.
        return mSharedPreferences.getString(key, "");
    }
    public int GetInt(String key)
    {
        return mSharedPreferences.getInt(key, 0);
    }
    public long GetLong(String key)
    {
        // Unlike the other getters, this one tolerates a call before Init and returns 0.
        if(mSharedPreferences == null){
            return 0;
        }
        return mSharedPreferences.getLong(key, 0);
    }
    //</editor-fold>

    //<editor-fold desc="Show Splash">
    public boolean isShowSplash() {
        // Defaults to true, so the splash shows until false is stored.
        return mSharedPreferences.getBoolean(PREF_KEY_SHOW_SPLASH, true);
    }

    public void setShowSplash(boolean showSplash) {
        mEditor.putBoolean(PREF_KEY_SHOW_SPLASH, showSplash);
        mEditor.commit();
    }
    //</editor-fold>

    //<editor-fold desc="Network Phone Warning">
    public boolean isShowNetworkPhoneWarning() {
        // Defaults to false, so the warning stays hidden until true is stored.
        return mSharedPreferences.getBoolean(PREF_KEY_SHOW_NETWORK_PHONE_WARNING, false);
    }

    public void setShowNetworkPhoneWarning(boolean showNetworkPhoneWarning) {
        mEditor.putBoolean(PREF_KEY_SHOW_NETWORK_PHONE_WARNING, showNetworkPhoneWarning);
        mEditor.commit();
    }
    //</editor-fold>
}
