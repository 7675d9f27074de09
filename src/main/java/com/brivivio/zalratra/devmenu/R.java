package com.brivivio.zalratra.devmenu;

public final class R {
    private R() {
    }
}
