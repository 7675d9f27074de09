// Stand-in for Expo's ApplicationLifecycleDispatcher (expo-modules-core), not the library: no
// registry here serves it. No Expo module is bundled (see ExpoModulesPackage), so there is no
// module listener to tell of the application's start.
package expo.modules

import android.app.Application

/**
 * Tells the Expo modules of the application's lifecycle.
 */
object ApplicationLifecycleDispatcher {

    /** Tells each module's listener that [application] was created; no module has one. */
    @JvmStatic
    fun onApplicationCreate(application: Application) = Unit
}
