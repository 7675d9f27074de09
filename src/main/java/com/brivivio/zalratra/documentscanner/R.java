package com.brivivio.zalratra.documentscanner;

public final class R {
    private R() {
    }
}
