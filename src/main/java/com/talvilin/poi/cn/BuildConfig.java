package com.talvilin.poi.cn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talvilin.poi.cn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1010016;
  public static final String VERSION_NAME = "1.1.0.16";
}
