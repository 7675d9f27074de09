package com.brivivio.zalratra.termsandconditionsimpl;

public final class R {
  private R() {
  }
}
