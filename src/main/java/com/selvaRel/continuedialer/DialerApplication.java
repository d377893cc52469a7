/*
 * Keeps a static reference to itself and sets up ads, feedback, settings, logging, updates and
 * toasts once in onCreate. It also holds the main activity that ContinueDialer uses to start
 * calls.
 */
package com.selvaRel.continuedialer;

import android.app.Activity;

import com.jalvono.adv.external.ExternalADManager;
import com.jalvono.common.BaseApplication;
import com.jalvono.common.log.LoggerManager;
import com.jalvono.common.utils.ToastUtil;
import com.jalvono.update.UpdateApplication;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.selvaRel.supercrazydialer.R;

public class DialerApplication extends BaseApplication {
    private static DialerApplication instance;

    public static DialerApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init, so getInstance already works for anything that init triggers.
        instance = this;
        init();
    }

    private void init()
    {
        ExternalADManager.getInstance().init(this);
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        FeedbackAPI.setBackIcon(R.mipmap.arrow_right);
        // Settings gets the application context, so its preferences don't depend on any activity.
        Settings.Instance().Init(getApplicationContext());
        initLog4J();
        UpdateApplication.getInstance().init(getApplicationContext());
        ToastUtil.getInstance().init(getApplicationContext());
    }

    public void initLog4J()
    {
        // Clears cached log files before the first logger request builds the logging
        // configuration.
        LoggerManager.ClearCacheFile(getApplicationContext());
        //强制执行会初始化Log配置
        LoggerManager.getLoggerInstance(DialerApplication.class, getApplicationContext());
    }

    private Activity mMainActivity;
    public void setMainActivity(Activity activity)
    {
        mMainActivity = activity;
    }
    /**
     * Returns the activity passed to setMainActivity, or null until that is called.
     */
    public Activity getContext()
    {
        return mMainActivity;
    }
}
