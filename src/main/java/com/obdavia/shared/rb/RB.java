package com.obdavia.shared.rb;

import android.content.Context;

import com.brivivio.zalratra.coredata.utils.DeviceRootCheckerImpl;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Root check behind RootCheckModule: asks the app's DeviceRootCheckerImpl and waits for its
 * answer. An unknown answer counts as not rooted.
 */
public class RB {

  private final DeviceRootCheckerImpl checker;

  public RB(Context context) {
    checker = new DeviceRootCheckerImpl(context.getApplicationContext(), Dispatchers.INSTANCE);
  }

  public boolean isRooted() {
    try {
      Boolean rooted = BuildersKt.runBlocking(
          EmptyCoroutineContext.INSTANCE,
          (scope, continuation) -> checker.isRooted(continuation)
      );
      return Boolean.TRUE.equals(rooted);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }
}
