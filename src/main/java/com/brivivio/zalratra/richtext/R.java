package com.brivivio.zalratra.richtext;

public final class R {
    private R() {
    }
}
