package com.brivivio.zalratra.airbaseimpl;

public final class R {

  private R() {
  }

  public static final class color {
    public static int baseBlue = 2_131_099_681;
    public static int black = 2_131_099_684;
    public static int colorBackground = 2_131_099_717;
    public static int notification = 2_131_100_499;
    public static int white = 2_131_100_608;

    private color() {
    }
  }

  public static final class style {
    public static int AppTheme = 2_132_017_165;

    private style() {
    }
  }
}
