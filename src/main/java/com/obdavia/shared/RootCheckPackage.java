/*
 * Registers the root check with React Native by supplying one RootCheckModule built from the given
 * application context, and no view managers.
 */
package com.obdavia.shared;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class RootCheckPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactApplicationContext) {
        // RootCheckModule's constructor is package-private, so this class in the same package is
        // where the module gets built.
        return List.of(new RootCheckModule(reactApplicationContext));
    }
}
