package com.brivivio.zalratra.forceupgradedata;

public final class R {
    private R() {
    }
}
