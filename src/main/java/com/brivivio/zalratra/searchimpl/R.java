package com.brivivio.zalratra.searchimpl;

public final class R {
    private R() {
    }
}
