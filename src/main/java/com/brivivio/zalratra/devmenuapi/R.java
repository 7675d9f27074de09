package com.brivivio.zalratra.devmenuapi;

public final class R {
    private R() {
    }
}
