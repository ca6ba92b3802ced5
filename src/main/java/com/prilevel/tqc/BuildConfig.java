package com.prilevel.tqc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prilevel.tqc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "a1219";
  public static final int VERSION_CODE = 183;
  public static final String VERSION_NAME = "1.8.3";
  // Fields from product flavor: a1219
  public static final String CHANNEL = "1219";
}
