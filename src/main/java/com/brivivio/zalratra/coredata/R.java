package com.brivivio.zalratra.coredata;

public final class R {
    private R() {
    }
}
