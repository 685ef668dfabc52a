package com.vallavan.accountmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.vallavan.accountmanager";
  public static final String LIBRARY_PACKAGE_NAME = "com.vallavan.accountmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aurum";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final String BUNDLE_ID = "br.com.restaurantes.aurum";
}
