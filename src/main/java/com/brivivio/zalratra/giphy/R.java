package com.brivivio.zalratra.giphy;

public final class R {
    private R() {
    }
}
