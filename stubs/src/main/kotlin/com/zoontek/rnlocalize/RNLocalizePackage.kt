// Stand-in for the React Native package RNLocalizePackage (react-native-localize), not the library:
// no registry here serves it. Its native module is not rebuilt: the package gives no native modules
// and no view managers.
package com.zoontek.rnlocalize

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React Native package for the device's locale settings.
 */
class RNLocalizePackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
