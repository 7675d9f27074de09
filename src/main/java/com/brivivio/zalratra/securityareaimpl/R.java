package com.brivivio.zalratra.securityareaimpl;

public final class R {

    private R() {
    }
}
