package com.brivivio.zalratra.authenticationapi;

public final class R {

  private R() {
  }
}
