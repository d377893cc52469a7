package com.jalvono.update;

import android.content.Context;
import android.text.TextUtils;

import com.jalvono.common.SharedPrefs;
import com.jalvono.common.utils.JsonConvert;

/**
 * Singleton that persists the last verified NewVersionInfo as JSON in a private preferences file
 * and holds the Context used by the update code. init must run before the other methods, because
 * until then the preferences object and the context are null.
 */
public class UpdateApplication {
    private static UpdateApplication sInstance = new UpdateApplication();

    private static String PREF_FILE_APPLICATION = "UPDATE_APK_PREF";
    private static String PREF_KEY_LOCAL_DOWNLOAD_VERSION = "KEY_LOCAL_DOWNLOAD_VERSION";
    private SharedPrefs mApplicationPrefs = null;
    private Context mContext;

    public static UpdateApplication getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mApplicationPrefs = new SharedPrefs(context, PREF_FILE_APPLICATION, Context.MODE_PRIVATE);
        mContext = context;
    }

    public NewVersionInfo getNewVersionInfo() {
        String json = mApplicationPrefs.getString(PREF_KEY_LOCAL_DOWNLOAD_VERSION, "");
        // When no record has been saved yet this returns null, which UpdateApkManager treats as
        // not ready.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonConvert.fromJson(json, NewVersionInfo.class);
    }

    public void setNewVersionInfo(NewVersionInfo newVersionInfo) {
        String json = JsonConvert.toJson(newVersionInfo);
        // An empty serialization is not written, so the previous record remains.
        if (!TextUtils.isEmpty(json)) {
            mApplicationPrefs.setString(PREF_KEY_LOCAL_DOWNLOAD_VERSION, json);
        }
    }

    public Context getContext() {
        return mContext;
    }
}
