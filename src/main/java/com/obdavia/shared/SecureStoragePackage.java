/*
 * Registers SecureStorageModule with React Native as this package's only native module, with no
 * views. Each createNativeModules call builds a new module for the given context, and List.of
 * returns it in an unmodifiable list.
 */
package com.obdavia.shared;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class SecureStoragePackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // This package adds no views.
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactApplicationContext) {
        return List.of(new SecureStorageModule(reactApplicationContext));
    }
}
