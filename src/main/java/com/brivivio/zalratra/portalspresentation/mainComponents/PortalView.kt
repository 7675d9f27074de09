/*
 * Hosts a Capacitor bridge inside a WebView that serves portal pages from bundled assets, and
 * hands a serialized portal context to the page through a JavaScript interface. The usual order is
 * initialisePortals, which creates the WebView, the Cordova shims and the Bridge and can store the
 * context, then load, which installs the interface or reloads the page and gives the bridge to the
 * caller. After that comes onDestroy, which clears the state so the cycle can start again. The
 * firstRun and isPortalReloadRequired flags decide what each load call does.
 */
package com.brivivio.zalratra.portalspresentation.mainComponents

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewCompat
import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.capacitorjs.plugins.share.SharePlugin
import com.getcapacitor.Bridge
import com.getcapacitor.CapConfig
import com.getcapacitor.CapacitorWebView
import com.getcapacitor.Plugin
import com.getcapacitor.ServerPath
import com.getcapacitor.cordova.MockCordovaInterfaceImpl
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import com.brivivio.zalratra.base.environment.isDebugBuild
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.portalsdata.PortalContext
import kotlinx.serialization.encodeToString
import org.apache.cordova.ConfigXmlParser
import org.json.JSONObject
import timber.log.Timber
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * The asset folder used both as the bridge's server path and as the place Capacitor configuration
 * is loaded from.
 */
const val BASE_PORTAL_FOLDER = "portals"
const val PORTAL_ID = "portals"

internal class PortalView {
    private var bridge: Bridge? = null
    /**
     * Set by callers and read only by the next load call, which reloads the bridge and page and
     * then clears the flag.
     */
    var isPortalReloadRequired = false
    var localPortalDevelopment = false
    private var webView: CapacitorWebView? = null
    /**
     * While true, the next load installs the JavaScript interface instead of reloading.
     * initialisePortals and onDestroy set it back to true.
     */
    private var firstRun = true

    /**
     * Built by initialisePortalContext as {"name":"portals","value":{"context":"<json string>"}}.
     * The context is embedded as a JSON string, not as a nested object.
     */
    private var portalInitialContext: JSONObject = JSONObject()

    /**
     * Native plugins registered with the Bridge in addition to the Cordova plugins found by the
     * config parser.
     */
    private val pluginList = mutableListOf<Class<out Plugin>>().apply {
        add(FilesystemPlugin::class.java)
        add(SharePlugin::class.java)
    }

    /**
     * Returns false and builds nothing when no WebView can be created. The plugin manager has to
     * come from the initialised mock Cordova web view before onCordovaInit and the Bridge can use
     * it.
     */
    fun initialisePortals(activity: AppCompatActivity, portalContext: PortalContext?, savedInstanceState: Bundle?): Boolean {
        firstRun = true
        this.webView = getWebView(activity) ?: return false

        val parser = ConfigXmlParser().apply {
            parse(activity.applicationContext)
            preferences.apply {
                // Merges the launching intent's extras into the parsed Cordova preferences.
                setPreferencesBundle(activity.intent.extras)
            }
        }

        val pluginEntries = parser.pluginEntries
        val cordovaInterface = MockCordovaInterfaceImpl(activity).apply {
            savedInstanceState?.let { restoreInstanceState(savedInstanceState) }
        }
        val cordovaWebView = MockCordovaWebViewImpl(activity.applicationContext).apply {
            init(cordovaInterface, pluginEntries, parser.preferences, webView)
        }
        val pluginManager = cordovaWebView.pluginManager
        cordovaInterface.onCordovaInit(pluginManager)

        val serverPath = ServerPath(ServerPath.PathType.ASSET_PATH, BASE_PORTAL_FOLDER)
        bridge = Bridge(
            activity,
            webView,
            pluginList,
            cordovaInterface,
            pluginManager,
            parser.preferences,
            getConfig(activity),
        ).apply {
            savedInstanceState?.let(::restoreInstanceState)
            setServerAssetPath(serverPath.path)
        }

        portalContext?.let { initialisePortalContext(it) }

        return true
    }

    /**
     * Uses kotlinx serialization when PortalContext and its nested types are serializable, and
     * Moshi otherwise. Calling it again overwrites the name and value keys.
     */
    fun initialisePortalContext(context: PortalContext) {
        val initialContext = if (isKotlinXSerializableRecursive(typeOf<PortalContext>())) {
            KotlinxSerializerFactory.json.encodeToString(context)
        } else {
            // Resolve the generic type for Moshi through a type token
            val type = (object : TypeToken<PortalContext>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()!!
            moshiAdapter<PortalContext>(type).toJson(context)!!
        }

        val map = mapOf(
            "context" to initialContext
        )

        val value = map.let(::JSONObject)
        portalInitialContext.put("name", "portals")
        portalInitialContext.put("value", value)
    }

    /**
     * If initialisePortals has not run, bridge is null and onBridgeAvailable is never called.
     */
    fun load(onBridgeAvailable: (Bridge) -> Unit): PortalView {
        if (firstRun) {
            webView?.apply {
                // The interface is removed before it is added so that repeated initialisation does
                // not leave a stale object under the same name.
                removeJavascriptInterface("AndroidInitialContext")
                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun initialContext(): String = portalInitialContext.toString()
                }, "AndroidInitialContext")
            }
            firstRun = false
        } else if (isPortalReloadRequired) {
            bridge?.reload()
            webView?.reload()
        }

        isPortalReloadRequired = false

        bridge?.apply {
            // Binds the bridge to the web view on every load, not only on the first run.
            this@PortalView.webView?.setBridge(this)
            onBridgeAvailable(this)
        }

        return this
    }

    /**
     * Takes the view out of its current parent so it can be attached somewhere else. If no view is
     * held, it creates a new one, but that view is not stored.
     */
    fun detachAndReturnWebView(context: Context): WebView? {
        (webView?.parent as? ViewGroup)?.let {
            it.removeView(webView)
            Timber.d("[PortalView]::[PortalView is removed from its parent]")
        }
        return webView ?: getWebView(context as AppCompatActivity)
    }

    /**
     * Resets firstRun and the context so that a later initialisePortals and load start from a
     * clean state.
     */
    fun onDestroy() {
        firstRun = true
        bridge?.onDestroy()
        bridge?.onDetachedFromWindow()
        bridge = null
        webView = null
        portalInitialContext = JSONObject()
    }

    fun reloadWebView() {
        webView?.reload()
    }

    /**
     * Any exception or null result from building the config falls back to a default config with
     * initial focus disabled.
     */
    private fun getConfig(context: Context): CapConfig {
        val localDevelopmentUrl = ""
        val config = runCatching {
            if (localPortalDevelopment && isDebugBuild() && localDevelopmentUrl.isNotEmpty()) {
                CapConfig.Builder(context)
                    .setServerUrl("http://$localDevelopmentUrl:8080")
                    .create()
            } else {
                // For Regular / Release build
                CapConfig.loadFromAssets(context, BASE_PORTAL_FOLDER)
            }
        }.getOrNull()

        return config ?: CapConfig.Builder(context)
            .setInitialFocus(false)
            .create()
    }

    /**
     * Returns null, after logging a warning, when no WebView package is installed or when
     * construction throws.
     */
    private fun getWebView(activity: AppCompatActivity): CapacitorWebView? {
        val webviewPackage = WebViewCompat.getCurrentWebViewPackage(activity)
        if (webviewPackage == null) {
            Logger.warning(
                message = "PortalView#getWebView: Failed to create WebView. WebView is not installed.",
                category = LogCategory.Portal,
            )
            return null
        }

        try {
            return CapacitorWebView(activity, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                webViewClient = WebViewClient()
            }
        } catch (e: Exception) {
            Logger.warning(
                message = "PortalView#getWebView: Failed to create WebView. Message = '${e.message}'",
                category = LogCategory.Portal,
            )
        }

        return null
    }
}
