package com.brivivio.zalratra.welcomedata;

/**
 * Class used to reference Welcome Data module resources.
 */
public final class R {

    private R() {

    }
}
