package com.brivivio.zalratra.obdavia;

public final class R {

  private R() {
  }

  public static final class plurals {
    public static int obdavia_too_many_files_selected_error = 2_131_820_544;

    private plurals() {
    }
  }

  public static final class string {
    public static int obdavia_landing_error_message = 2_131_951_708;

    private string() {
    }
  }
}
