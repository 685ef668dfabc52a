package com.vallavan.restful;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.vallavan.restful";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aurum";
  public static final String LIBRARY_PACKAGE_NAME = "com.vallavan.restful";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BASE_URL = "https://backend.example/api/";
}
