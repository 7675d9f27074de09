package com.obdavia.shared.rb;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Root check behind RootCheckModule: the device counts as rooted when its system build is signed
 * with test keys or an su binary sits in one of the usual system folders.
 */
public class RB {

  private static final String[] SU_PATHS = {
    "/system/bin/su",
    "/system/xbin/su",
    "/sbin/su",
    "/system/sd/xbin/su",
    "/system/bin/failsafe/su",
    "/data/local/su",
    "/data/local/bin/su",
    "/data/local/xbin/su",
    "/su/bin/su",
  };

  public RB(Context context) {
  }

  public boolean isRooted() {
    String tags = Build.TAGS;
    if (tags != null && tags.contains("test-keys")) {
      return true;
    }
    for (String path : SU_PATHS) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }
}
