package com.brivivio.zalratra.aiassistantimpl;

public final class R {

  private R() {
  }
}
