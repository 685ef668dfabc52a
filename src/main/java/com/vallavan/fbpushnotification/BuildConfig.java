package com.vallavan.fbpushnotification;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.vallavan.fbpushnotification";
  public static final String LIBRARY_PACKAGE_NAME = "com.vallavan.fbpushnotification";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aurum";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FBP_ACTIVITY_PACK = "br.com.vallavan.restaurants_android.activity.MainActivity";
  public static final String FBP_APP_NAME = "Aurum";
  public static final String FBP_FRAGMENT_PACK = "br.com.vallavan.restaurants_android.fragment.order.OrderFragment";
}
