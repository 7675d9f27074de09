package com.brivivio.zalratra.badgesimpl;

public final class R {

  private R() {
  }
}
