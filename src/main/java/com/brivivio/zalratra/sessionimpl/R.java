package com.brivivio.zalratra.sessionimpl;

public final class R {

    private R() {
    }
}
