package com.brivivio.zalratra.retirementnativeimpl;

public final class R {
    private R() {
    }
}
