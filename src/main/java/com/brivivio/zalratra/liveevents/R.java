package com.brivivio.zalratra.liveevents;

/**
 * Empty R class for the liveevents module, which defines no resources.
 */
public final class R {
    private R() {}
}
