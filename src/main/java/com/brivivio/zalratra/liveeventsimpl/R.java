package com.brivivio.zalratra.liveeventsimpl;

/**
 * Empty R class for the liveeventsimpl module, which defines no resources.
 */
public final class R {
    private R() {}
}
