package com.brivivio.zalratra.analytics;

public final class R {

  private R() {
  }

  public static final class string {
    public static int bcp47_language_tag = 2_131_951_744;

    private string() {
    }
  }
}
