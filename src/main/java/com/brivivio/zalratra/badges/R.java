package com.brivivio.zalratra.badges;

public final class R {

  private R() {
  }
}
