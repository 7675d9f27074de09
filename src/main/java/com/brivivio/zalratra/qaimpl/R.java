package com.brivivio.zalratra.qaimpl;

/**
 * R class for the QA Activity layer.
 */
public final class R {
  private R() {}

}
