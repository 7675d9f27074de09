/*
 * Exposes a React Native module named RootCheck. Its check call resolves with true at once when
 * binding local port 27042 fails with an address-in-use error; otherwise it resolves with the
 * isRooted result of a new RB built from the stored context.
 */
package com.obdavia.shared;

import com.obdavia.shared.rb.RB;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.IOException;
import java.net.ServerSocket;

public class RootCheckModule extends ReactContextBaseJavaModule {

  private final ReactApplicationContext context;

  RootCheckModule(ReactApplicationContext context) {
    super(context);
    this.context = context;
  }

  @Override
  public String getName() {
    return "RootCheck";
  }

  @ReactMethod
  public void check(Promise promise) {
    // A port already in use here counts as a positive result
    try {
      (new ServerSocket(27042)).close();
    } catch (IOException e) {
      // Any other bind failure falls through to the isRooted result instead of rejecting the
      // promise.
      if (e.getMessage().contains("EADDRINUSE")) {
        promise.resolve(true);
        return;
      }
    }

    promise.resolve((new RB(context).isRooted()));
  }
}
