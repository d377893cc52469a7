package com.jalvono.statement;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.jalvono.statement";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "baidu";
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_SHARE_TO_UMENG = true;
    public static final String SEARCH_IN_WEBSITE = "https://www.baidu.com/s?word=";
    public static final boolean IS_BUILD_FOR_HUAWEI = false;
    public static final boolean IS_BUILD_FOR_GOOGLE_PLAY = false;
}
