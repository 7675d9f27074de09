/*
 * Persists flags in a `SharedPreferences` instance supplied by the caller, which also owns opening
 * the file named by `PREFERENCES_NAME`.
 */
package com.brivivio.zalratra.coredata.model

import android.content.SharedPreferences
import androidx.core.content.edit

class FeatureFlagsStorageImpl(private val sharedPreferences: SharedPreferences) :
    FeatureFlagsStorage {

    override fun store(key: String, isEnabled: Boolean) {
        // By default `edit` applies asynchronously: later reads see the value at once, but the
        // disk write may still be pending.
        sharedPreferences.edit {
            putBoolean(key, isEnabled)
        }
    }

    override fun value(key: String, defaultValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, defaultValue)

    companion object {
        const val PREFERENCES_NAME = "feature_flags_preferences"
    }
}
