package com.brivivio.zalratra.speechrecognitionimpl;

public final class R {

    private R() {
    }
}
