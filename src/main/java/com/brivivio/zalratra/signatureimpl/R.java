package com.brivivio.zalratra.signatureimpl;

public final class R {

    private R() {
    }
}
