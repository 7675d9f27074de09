package com.brivivio.zalratra.logindomain;

/**
 * Empty R class for the logindomain module, which defines no resources.
 */
public final class R {
    private R() {}
}
