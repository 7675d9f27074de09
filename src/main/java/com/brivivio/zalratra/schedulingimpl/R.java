package com.brivivio.zalratra.schedulingimpl;

public final class R {
    private R() {
    }
}
