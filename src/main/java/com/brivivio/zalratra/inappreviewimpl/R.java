package com.brivivio.zalratra.inappreviewimpl;

/**
 * Empty R class for the inappreviewimpl module, which defines no resources.
 */
public final class R {
    private R() {}
}
