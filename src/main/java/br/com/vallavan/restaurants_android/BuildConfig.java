package br.com.vallavan.restaurants_android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.vallavan.aurum";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aurum";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "1.3.12";
  public static final String BUNDLE_ID = "br.com.restaurantes.aurum";
}
