package com.brivivio.zalratra.costcentersimpl;

public final class R {
    private R() {
    }
}
