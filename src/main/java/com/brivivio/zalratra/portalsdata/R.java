package com.brivivio.zalratra.portalsdata;

public final class R {
    private R() {}
}
