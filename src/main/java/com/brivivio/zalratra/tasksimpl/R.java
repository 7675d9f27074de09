package com.brivivio.zalratra.tasksimpl;

public final class R {

    private R() {
    }
}
