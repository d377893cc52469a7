/*
 * Shared string constants: a remote host, a privacy page and a terms page, plus ad identifiers for
 * the app and for splash, native and insert placements. Each page is the host plus a path, so
 * changing the host moves both pages.
 */
package com.selvaRel.continuedialer.util;

public class Constants {

    // 远端服务器
    public static final String REMOTE_HTTP_HOST = "http://dialer.example";

    // 远端 :隐私政策
    public static final String WEB_PRIVACY = REMOTE_HTTP_HOST + "/privacy.html";

    // 远端 :使用条款
    public static final String WEB_TERMS = REMOTE_HTTP_HOST + "/terms.html";

    // AppID：腾讯广告平台 优量汇应用ID
    public static final String AD_APP_ID = "YOUR_AD_APP_ID";

    // 开屏页-广告位ID
    public static final String AD_SPLASH_POSITION_ID = "YOUR_AD_SPLASH_POSITION_ID";

    // 原生模板-广告位ID
    public static final String AD_NATIVE_POSITION_ID = "YOUR_AD_NATIVE_POSITION_ID";

    // 插屏-广告位ID
    public static final String AD_INSERT_POSITION_ID = "YOUR_AD_INSERT_POSITION_ID";
}
