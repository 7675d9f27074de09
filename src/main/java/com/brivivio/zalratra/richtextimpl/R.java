package com.brivivio.zalratra.richtextimpl;

public final class R {
    private R() {
    }
}
