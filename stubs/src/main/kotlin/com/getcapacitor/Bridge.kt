// Stand-in for Capacitor's Bridge (com.capacitorjs:core), not the library: no registry here serves
// it. The web runtime and its plugins are not rebuilt: the bridge loads the web app into its web
// view (the config's server URL, else the asset folder's index.html), reloads it and tears the web
// view down; plugins are not run.
package com.getcapacitor

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.getcapacitor.cordova.MockCordovaInterfaceImpl
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.PluginManager

/**
 * Joins a web app in [webView] to the native side of [activity].
 */
class Bridge(
    activity: AppCompatActivity,
    val webView: WebView?,
    plugins: List<Class<out Plugin>>,
    cordovaInterface: MockCordovaInterfaceImpl,
    pluginManager: PluginManager,
    preferences: CordovaPreferences,
    private val config: CapConfig,
) {

    /** The asset folder the web app is loaded from. */
    private var serverAssetPath: String? = null

    /**
     * Takes the saved state of [savedInstanceState]; no plugin call is kept across restarts, so
     * there is nothing to restore.
     */
    fun restoreInstanceState(savedInstanceState: Bundle) = Unit

    /**
     * Serves the web app from the asset folder [path] and loads it.
     */
    fun setServerAssetPath(path: String) {
        serverAssetPath = path
        load()
    }

    /**
     * Loads the web app's start page again.
     */
    fun reload() {
        load()
    }

    /** Stops the page loading. */
    fun onDestroy() {
        webView?.stopLoading()
    }

    /** Frees the web view; it is not used again. */
    fun onDetachedFromWindow() {
        webView?.removeAllViews()
        webView?.destroy()
    }

    private fun load() {
        val startUrl = config.serverUrl ?: serverAssetPath?.let { "file:///android_asset/$it/index.html" } ?: return
        webView?.apply {
            loadUrl(startUrl)
            if (config.isInitialFocus) {
                requestFocus()
            }
        }
    }
}
