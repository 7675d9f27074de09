package com.dalvoza.androidsdk.core;

/**
 * Build constants of the SDK's core module.
 */
public final class BuildConfig {
  public static final boolean DEBUG = com.dalvoza.BuildConfig.DEBUG;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalvoza.androidsdk.core";
  public static final String BUILD_TYPE = com.dalvoza.BuildConfig.BUILD_TYPE;
}
