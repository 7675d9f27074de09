package com.brivivio.zalratra.punchv2impl;

/**
 * R class providing resource IDs for the Punch V2 UI layer.
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int punch_location_forecasting_illustration = 2131232240;
    public static int bg_map = 2131230915;
    public static int image_punch_no_errors = 2131231881;
    public static int image_punch_locked = 2131231880;

    private drawable() {}
  }
}
