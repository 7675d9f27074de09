package com.dalvoza.androidsdk.domain;

public final class R {
  private R() {
  }
}
