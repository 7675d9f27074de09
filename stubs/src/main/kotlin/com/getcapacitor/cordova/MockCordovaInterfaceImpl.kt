// Stand-in for Capacitor's MockCordovaInterfaceImpl (com.capacitorjs:core), not the library: no
// registry here serves it. Cordova plugins are not run: it holds the activity and plugin manager.
package com.getcapacitor.cordova

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.apache.cordova.PluginManager

/**
 * What Cordova plugins see of the [activity] they run in.
 */
class MockCordovaInterfaceImpl(private val activity: AppCompatActivity) {

    /** The plugin manager given to [onCordovaInit], once given. */
    private var pluginManager: PluginManager? = null

    /**
     * Takes the saved state of [savedInstanceState]; no plugin call is kept across restarts, so
     * there is nothing to restore.
     */
    fun restoreInstanceState(savedInstanceState: Bundle) = Unit

    /** Starts Cordova with [pluginManager]. */
    fun onCordovaInit(pluginManager: PluginManager) {
        this.pluginManager = pluginManager
    }
}
