package com.brivivio.zalratra.loginui;

/**
 * Empty R class for the loginui module, which defines no resources.
 */
public final class R {
    private R() {}
}
