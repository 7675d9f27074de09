// Stand-in for Capacitor's CapConfig (com.capacitorjs:core), not the library: no registry here
// serves it.
package com.getcapacitor

import android.content.Context
import org.json.JSONObject

/**
 * How a [Bridge] starts: the [serverUrl] to load instead of the bundled files, if any, and whether
 * the web view takes the focus at start.
 */
class CapConfig private constructor(
    internal val serverUrl: String?,
    internal val isInitialFocus: Boolean,
) {

    /**
     * Builds a [CapConfig]: no server URL and initial focus, unless set.
     */
    class Builder(context: Context) {
        private var serverUrl: String? = null
        private var initialFocus = true

        fun setServerUrl(serverUrl: String): Builder = apply {
            this.serverUrl = serverUrl
        }

        fun setInitialFocus(initialFocus: Boolean): Builder = apply {
            this.initialFocus = initialFocus
        }

        fun create(): CapConfig = CapConfig(serverUrl, initialFocus)
    }

    companion object {
        private const val CONFIG_FILE = "capacitor.config.json"

        /**
         * The config in the assets file `<path>/capacitor.config.json`: its `server.url` and
         * `initialFocus`. Throws when the file is missing or is no JSON object.
         */
        @JvmStatic
        fun loadFromAssets(context: Context, path: String): CapConfig {
            val text = context.assets.open("$path/$CONFIG_FILE").bufferedReader().use { it.readText() }
            val json = JSONObject(text)
            val serverUrl = json.optJSONObject("server")?.optString("url")?.takeIf { it.isNotEmpty() }
            return CapConfig(serverUrl, json.optBoolean("initialFocus", true))
        }
    }
}
