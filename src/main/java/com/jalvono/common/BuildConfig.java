package com.jalvono.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalvono.common";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_SHARE_TO_UMENG = true;
  public static final boolean IS_BUILD_FOR_GOOGLE_PLAY = false;
  public static final boolean IS_BUILD_FOR_HUAWEI = false;
  public static final String SEARCH_IN_WEBSITE = "https://www.baidu.com/s?word=";
  public static final String FLAVOR = "baidu";
}
