// Stand-in for Capacitor's MockCordovaWebViewImpl (com.capacitorjs:core), not the library: no
// registry here serves it. init makes Cordova's own PluginManager (org.apache.cordova:framework)
// of the given entries and starts it; the page is the given web view's, and no JavaScript bridge
// carries plugin results to it.
package com.getcapacitor.cordova

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.CordovaResourceApi
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewEngine
import org.apache.cordova.ICordovaCookieManager
import org.apache.cordova.PluginEntry
import org.apache.cordova.PluginManager
import org.apache.cordova.PluginResult

/**
 * The Cordova side of a web view.
 */
class MockCordovaWebViewImpl(private val context: Context) : CordovaWebView {

    private var webView: WebView? = null
    private lateinit var preferences: CordovaPreferences
    private lateinit var pluginManager: PluginManager

    /**
     * Sets up Cordova in [webView] for [cordovaInterface], with the plugins of [pluginEntries].
     */
    fun init(
        cordovaInterface: CordovaInterface,
        pluginEntries: List<PluginEntry>,
        preferences: CordovaPreferences,
        webView: WebView?,
    ) {
        this.webView = webView
        init(cordovaInterface, pluginEntries, preferences)
    }

    override fun init(cordova: CordovaInterface, pluginEntries: List<PluginEntry>, preferences: CordovaPreferences) {
        this.preferences = preferences
        pluginManager = PluginManager(this, cordova, pluginEntries).apply { init() }
    }

    override fun getPluginManager(): PluginManager = pluginManager

    override fun getPreferences(): CordovaPreferences = preferences

    override fun getContext(): Context = context

    override fun isInitialized(): Boolean = ::pluginManager.isInitialized

    override fun getView(): View? = webView

    override fun getUrl(): String? = webView?.url

    override fun loadUrl(url: String) = loadUrlIntoView(url, true)

    override fun loadUrlIntoView(url: String, recreatePlugins: Boolean) {
        webView?.loadUrl(url)
    }

    override fun showWebPage(url: String, openExternal: Boolean, clearHistory: Boolean, params: Map<String, Any>) = loadUrl(url)

    override fun stopLoading() {
        webView?.stopLoading()
    }

    override fun canGoBack(): Boolean = webView?.canGoBack() == true

    override fun backHistory(): Boolean = canGoBack().also { if (it) webView?.goBack() }

    override fun clearCache() = clearCache(true)

    override fun clearCache(includeDiskFiles: Boolean) {
        webView?.clearCache(includeDiskFiles)
    }

    override fun clearHistory() {
        webView?.clearHistory()
    }

    /**
     * Runs the statement in the page at once through evaluateJavascript, whereas Capacitor's class
     * queues it in its native-to-JavaScript message queue for the page's bridge to pick up.
     */
    override fun sendJavascript(statement: String) {
        webView?.evaluateJavascript(statement, null)
    }

    override fun sendPluginResult(cr: PluginResult, callbackId: String) = Unit

    override fun postMessage(id: String, data: Any?): Any? = pluginManager.postMessage(id, data)

    override fun handlePause(keepRunning: Boolean) = pluginManager.onPause(keepRunning)

    override fun handleResume(keepRunning: Boolean) = pluginManager.onResume(keepRunning)

    override fun handleStart() = pluginManager.onStart()

    override fun handleStop() = pluginManager.onStop()

    override fun handleDestroy() = pluginManager.onDestroy()

    override fun onNewIntent(intent: Intent) = pluginManager.onNewIntent(intent)

    override fun getResourceApi(): CordovaResourceApi = CordovaResourceApi(context, pluginManager)

    override fun isCustomViewShowing(): Boolean = false

    override fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) = Unit

    override fun hideCustomView() = Unit

    override fun setButtonPlumbedToJs(keyCode: Int, override: Boolean) = Unit

    override fun isButtonPlumbedToJs(keyCode: Int): Boolean = false

    override fun getEngine(): CordovaWebViewEngine? = null

    /**
     * Gives null in this stub, unlike Capacitor's class, which hands back a cookie manager for the
     * web view it was given at init.
     */
    override fun getCookieManager(): ICordovaCookieManager? = null
}
