package com.brivivio.zalratra.retirementimpl;

/**
 * R class providing drawable resource IDs for the Retirement UI module.
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int img_retirement_provider_default_icon = 2131231910;
    public static int img_recent_deposits_empty = 2131231908;

    private drawable() {}
  }
}
