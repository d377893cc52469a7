package com.jalvono.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Application subclass that keeps app-wide settings in one private preferences file, reached
 * through getInstance().
 */
public class BaseApplication extends Application {

    private static final String PREF_FILE_APPLICATION = "pref_file_application";
    private static final String PREF_KEY_AD_REMOVE_BOUGHT = "pref_key_ad_remove_bought";

    private static final String PREF_KEY_AD_GET_ID_PROTOCOL = "pref_key_ad_get_id_protocol";
    private static final String PREF_KEY_REWARD_AD_TIME = "pref_reward_ad_time";
    private static final String PREF_KEY_SHOW_STATEMENT = "pref_key_show_statement";
    private static final String PREF_KEY_ADV_CHANNEL = "pref_key_adv_channel";
    private static final String PREF_KEY_ADV_CHANNEL_UPDATE_TIMESTAMP = "pref_key_adv_update_channel";

    private static final String PREF_KEY_REMINDED_VERSION = "pref_key_reminded_version";

    private static final String PREF_KEY_DAILY_UPDATE = "pref_key_daily_update";
    private static final String PREF_KEY_WEEKLY_UPDATE = "pref_key_weekly_update";
    private static final String PREF_KEY_MONTHLY_UPDATE = "pref_key_monthly_update";

    private static BaseApplication sInstance;
    /**
     * Returns null until onCreate has run. UMengManager and RetrofitAdvServiceImpl call through
     * this, so they must not run earlier.
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }


    protected SharedPrefs mApplicationPrefs;

    @Override
    public void onCreate() {
        super.onCreate();

        ARouter.init(this);

        mApplicationPrefs = new SharedPrefs(this, PREF_FILE_APPLICATION, Context.MODE_PRIVATE);

        // Set only after mApplicationPrefs is built, so a caller that sees the instance always
        // finds the preferences ready.
        sInstance = this;

    }

    public boolean hasADRemoveBought() {
        return mApplicationPrefs.getBoolean(PREF_KEY_AD_REMOVE_BOUGHT, false);
    }

    public void setHasADRemoveBought(boolean value) {
        mApplicationPrefs.setBoolean(PREF_KEY_AD_REMOVE_BOUGHT, value);
    }

    public void setIsAgreeProtocol(boolean value) {
        mApplicationPrefs.setBoolean(PREF_KEY_AD_GET_ID_PROTOCOL, value);
    }
    public boolean isAgreeProtocol() {
        return mApplicationPrefs.getBoolean(PREF_KEY_AD_GET_ID_PROTOCOL, false);
    }

    public long getRewardsADTime() {
        return mApplicationPrefs.getLong(PREF_KEY_REWARD_AD_TIME, 0);
    }

    public void setRewardsADTime(long time) {
        mApplicationPrefs.setLong(PREF_KEY_REWARD_AD_TIME, time);
    }

    public boolean isStatementShowed() {
        return mApplicationPrefs.getBoolean(PREF_KEY_SHOW_STATEMENT, false);
    }

    /**
     * Only ever writes true; nothing here clears the flag.
     */
    public void setStatementShowed () {
        mApplicationPrefs.setBoolean(PREF_KEY_SHOW_STATEMENT, true);
    }

    /**
     * Returns "adview" until a channel has been stored, for example by RetrofitAdvServiceImpl.
     */
    public String getAdvChannel() {
        return mApplicationPrefs.getString(PREF_KEY_ADV_CHANNEL, "adview");
    }

    public void setAdvChannel (String channel) {
        mApplicationPrefs.setString(PREF_KEY_ADV_CHANNEL, channel);
    }

    /**
     * Stored as text; "" means it was never set.
     */
    public String getUpdateChannelTimeStamp() {
        return mApplicationPrefs.getString(PREF_KEY_ADV_CHANNEL_UPDATE_TIMESTAMP, "");
    }

    public void setUpdateChannelTimeStamp (String timeStamp) {
        mApplicationPrefs.setString(PREF_KEY_ADV_CHANNEL_UPDATE_TIMESTAMP, timeStamp);
    }
    /**
     * True only when the stored version equals the given one. With nothing stored the comparison
     * is against null, so a null version counts as reminded.
     */
    public boolean isVersionReminded(String version) {
        return TextUtils.equals(version, mApplicationPrefs.getString(PREF_KEY_REMINDED_VERSION, null));
    }

    public void setRemindedVersion(String version) {
        mApplicationPrefs.setString(PREF_KEY_REMINDED_VERSION, version);
    }

    public String getDailyTimeStamp() {
        return mApplicationPrefs.getString(PREF_KEY_DAILY_UPDATE, "");
    }

    public void setDailyTimeStamp (String timeStamp) {
        mApplicationPrefs.setString(PREF_KEY_DAILY_UPDATE, timeStamp);
    }

    /**
     * Unlike the daily and monthly stamps, this one is a long, and 0 means it was never set.
     */
    public long getWeeklyTimeStamp() {
        return mApplicationPrefs.getLong(PREF_KEY_WEEKLY_UPDATE, 0);
    }

    public void setWeeklyTimeStamp (long timeStamp) {
        mApplicationPrefs.setLong(PREF_KEY_WEEKLY_UPDATE, timeStamp);
    }

    public String getMonthlyTimeStamp() {
        return mApplicationPrefs.getString(PREF_KEY_MONTHLY_UPDATE, "");
    }

    public void setMonthlyTimeStamp (String timeStamp) {
        mApplicationPrefs.setString(PREF_KEY_MONTHLY_UPDATE, timeStamp);
    }

}
