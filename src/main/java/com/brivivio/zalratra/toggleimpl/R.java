package com.brivivio.zalratra.toggleimpl;

/**
 * Class used to reference Toggle Impl module resources.
 */
public final class R {
    private R() {

    }
}
