package com.brivivio.zalratra.accountswitchimpl;

public final class R {
    private R() {}
}
