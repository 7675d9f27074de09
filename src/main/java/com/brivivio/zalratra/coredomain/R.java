package com.brivivio.zalratra.coredomain;

public final class R {
    private R() {
    }
}
