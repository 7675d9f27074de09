// Stand-in for Expo's ExpoModulesPackage (expo-modules-core), not the library: no registry here
// serves it. No Expo module is bundled: the package gives no native modules and no view managers.
package expo.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React Native package of the app's Expo modules.
 */
class ExpoModulesPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
