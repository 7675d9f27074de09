package com.brivivio.zalratra.logindata;

/**
 * Empty R class for the logindata module, which defines no resources.
 */
public final class R {
    private R() {}
}
