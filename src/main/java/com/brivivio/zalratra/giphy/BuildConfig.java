package com.brivivio.zalratra.giphy;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final String GIPHY_API_KEY = "\u00c0\u00cd\u00eb\u00ed\u00cb\u00e0\u00d8\u00d2\u009a\u00c7\u00e1\u00e5\u00e6\u00e2\u00ed\u00ec\u00cc\u00c6\u00e4\u00fe\u00ee\u00cd\u00df\u00e9\u0099\u00df\u00e4\u00c8\u00ef\u00ee\u00e7\u00c4";
    public static final String LIBRARY_PACKAGE_NAME = "com.brivivio.zalratra.giphy";
    public static final boolean DEBUG = false;
}
