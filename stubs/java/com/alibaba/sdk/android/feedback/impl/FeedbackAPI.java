package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

/**
 * Stand-in for the feedback service's SDK, which no registry here serves: it keeps what it is
 * given and talks to no server.
 */
public class FeedbackAPI {
    private static Application sApplication;
    private static String sAppKey;
    private static String sAppSecret;
    private static int sBackIcon;

    public static void init(Application application, String appKey, String appSecret) {
        sApplication = application;
        sAppKey = appKey;
        sAppSecret = appSecret;
    }

    public static void setBackIcon(int resId) {
        sBackIcon = resId;
    }
}
