package com.brivivio.zalratra.base;

public final class R {

  private R() {
  }
}
