package com.brivivio.zalratra.calendarimpl;

public final class R {
    private R() {
    }
}
