package com.brivivio.zalratra.nativeintegration;

/**
 * Empty R class for the nativeintegration module, which defines no resources.
 */
public final class R {
    private R() {}
}
