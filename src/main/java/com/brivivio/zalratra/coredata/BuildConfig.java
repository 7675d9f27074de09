package com.brivivio.zalratra.coredata;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brivivio.zalratra.coredata";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final String DATADOG_RUM_APPLICATION_ID = "";
  public static final String DATADOG_RUM_CLIENT_TOKEN = "";
  public static final String METADATA_SYMMETRIC_KEY = "";
}
