// Stand-in for the React Native package RNDateTimePickerPackage
// (@react-native-community/datetimepicker), not the library: no registry here serves it. Its native
// module is not rebuilt: the package gives no native modules and no view managers.
package com.reactcommunity.rndatetimepicker

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React Native package for date and time pickers.
 */
class RNDateTimePickerPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
