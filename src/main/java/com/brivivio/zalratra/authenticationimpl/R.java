package com.brivivio.zalratra.authenticationimpl;

public final class R {

  private R() {
  }
}
