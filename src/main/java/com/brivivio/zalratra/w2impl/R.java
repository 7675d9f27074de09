package com.brivivio.zalratra.w2impl;

/**
 * Class used to reference W-2 Impl module resources.
 */
public final class R {
    private R() {

    }
}
