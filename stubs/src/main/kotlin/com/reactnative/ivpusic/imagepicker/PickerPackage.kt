// Stand-in for the React Native package PickerPackage (react-native-image-crop-picker), not the
// library: no registry here serves it. Its native module is not rebuilt: the package gives no
// native modules and no view managers.
package com.reactnative.ivpusic.imagepicker

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React Native package for picking and cropping images.
 */
class PickerPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
