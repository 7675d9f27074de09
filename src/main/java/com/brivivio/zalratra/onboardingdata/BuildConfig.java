package com.brivivio.zalratra.onboardingdata;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final String LIBRARY_PACKAGE_NAME = "com.brivivio.zalratra.onboardingdata";
    public static final String DOCUSIGN_INTEGRATOR_KEY = "";
    public static final String DOCUSIGN_CLIENT_SECRET = "";
}
