package com.brivivio.zalratra.profileimpl;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int image_emergency_contact_empty = 2131231872;

    public static int image_direct_deposit_empty = 2131231871;

    private drawable() {
    }
  }
}
