package com.brivivio.zalratra.monitoring;

/**
 * Empty R class for the monitoring module, which defines no resources.
 */
public final class R {
    private R() {}
}
