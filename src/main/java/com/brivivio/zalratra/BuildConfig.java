package com.brivivio.zalratra;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivivio.zalratra";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2023090300;
  public static final String VERSION_NAME = "26.3.5";
  public static final int UI_TEST_RETRY_COUNT = 5;
  public static final String GIPHY_API_KEY = "";
  public static final String TWILIO_API_KEY = "";
}
