package com.brivivio.zalratra.session;

public final class R {

    private R() {
    }
}
