package com.brivivio.zalratra.portalsdata;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.brivivio.zalratra.portalsdata";
  public static final boolean DEBUG = false;
  public static final String GOOGLE_MAPS_API_KEY_FOR_PORTALS = "";
  public static final String PORTAL_DATADOG_CLIENT_TOKEN = "";
  public static final String PORTAL_DATADOG_RUM_APP_ID = "";
  public static final String FLAVOR = "prod";
  public static final String BUILD_TYPE = "release";
}
