package com.brivivio.zalratra.speechrecognition;

public final class R {

    private R() {
    }
}
