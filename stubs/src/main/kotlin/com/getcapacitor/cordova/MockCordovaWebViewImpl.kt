// Stand-in for Capacitor's MockCordovaWebViewImpl (com.capacitorjs:core), not the library: no
// registry here serves it. Cordova plugins are not run: init makes the plugin manager of the
// given entries.
package com.getcapacitor.cordova

import android.content.Context
import android.webkit.WebView
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.PluginEntry
import org.apache.cordova.PluginManager

/**
 * The Cordova side of a web view.
 */
class MockCordovaWebViewImpl(private val context: Context) {

    /** The manager of the Cordova plugins, made by [init]. */
    lateinit var pluginManager: PluginManager
        private set

    /**
     * Sets up Cordova in [webView] for [cordovaInterface], with the plugins of [pluginEntries].
     */
    fun init(
        cordovaInterface: MockCordovaInterfaceImpl,
        pluginEntries: List<PluginEntry>,
        preferences: CordovaPreferences,
        webView: WebView?,
    ) {
        pluginManager = PluginManager(pluginEntries)
    }
}
