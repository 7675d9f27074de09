// Stand-in for Cordova's CordovaPreferences (org.apache.cordova:framework), not the library: no
// registry here serves it.
package org.apache.cordova

import android.os.Bundle

/**
 * The preferences of config.xml, which the extras of a bundle override.
 */
class CordovaPreferences {

    private val preferences = LinkedHashMap<String, String>()
    private var preferencesBundle: Bundle? = null

    /** Lets the values in [extras] override the preferences of the same (lower-case) name. */
    fun setPreferencesBundle(extras: Bundle?) {
        preferencesBundle = extras
    }

    internal fun set(name: String, value: String) {
        preferences[name.lowercase()] = value
    }
}
