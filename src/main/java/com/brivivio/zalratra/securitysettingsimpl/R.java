package com.brivivio.zalratra.securitysettingsimpl;

public final class R {

    private R() {
    }
}
