package com.brivivio.zalratra.analyticsimpl;

public final class R {

    private R() {
    }
}
