package com.brivivio.zalratra.singleemployeerecordimpl;

public final class R {

    private R() {
    }
}
