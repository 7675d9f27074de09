// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config),
// not the library: no registry here serves it. No config server is reached: fetches complete with
// nothing new, and every key answers its default (an empty string, false).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Key-value config whose tasks complete at once.
 */
class FirebaseRemoteConfig private constructor() {

    /**
     * Takes [settings] for later fetches, which reach no server; the task completes at once.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /**
     * Fetches and activates the config. No server gives values, so the task succeeds with false:
     * nothing new was activated.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** The value of [key]: the default, an empty string. */
    fun getString(key: String): String = DEFAULT_VALUE_FOR_STRING

    /** The value of [key]: the default, false. */
    fun getBoolean(key: String): Boolean = DEFAULT_VALUE_FOR_BOOLEAN

    internal companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false

        /** The one instance of the process. */
        val instance by lazy { FirebaseRemoteConfig() }
    }
}
