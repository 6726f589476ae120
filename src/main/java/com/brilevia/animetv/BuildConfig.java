package com.brilevia.animetv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brilevia.animetv";
  public static final String BUILD_TYPE = "release";
  // Fields from build type: release
  public static final String FB_INTERSTITIAL = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
  // Fields from default config.
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "6.0";
}
