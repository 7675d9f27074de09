// Stand-in for the React Native package ReactNativeBlobUtilPackage (react-native-blob-util), not
// the library: no registry here serves it. Its native module is not rebuilt: the package gives no
// native modules and no view managers.
package com.ReactNativeBlobUtil

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React Native package for file transfer and storage.
 */
class ReactNativeBlobUtilPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
