package com.cytavio.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cytavio.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mhikes";
  public static final int VERSION_CODE = 145;
  public static final String VERSION_NAME = "4.2.4";
}
