package com.brivivio.zalratra.forceupgradeapi;

public final class R {
    private R() {
    }
}
