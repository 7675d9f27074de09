package com.brivivio.zalratra.shortcutsimpl;

public final class R {

    private R() {
    }
}
