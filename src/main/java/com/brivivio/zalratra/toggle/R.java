package com.brivivio.zalratra.toggle;

/**
 * Class used to reference Toggle module resources.
 */
public final class R {

    private R() {

    }
}
