package com.brivivio.zalratra.base;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.brivivio.zalratra.base";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final boolean METRO_ENABLED = false;
}
