package com.brivivio.zalratra.welcomedomain;

/**
 * Class used to reference Welcome Domain module resources.
 */
public final class R {
    private R() {

    }
}
