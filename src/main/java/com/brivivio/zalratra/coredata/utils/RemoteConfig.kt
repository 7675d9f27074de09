/*
 * Wraps Firebase Remote Config so that reads wait for the first fetch-and-activate started at
 * construction. The construction step applies fetch settings, then starts the fetch. When the
 * fetch task finishes, a one-shot deferred is completed with its success. Each getter suspends on
 * that deferred on the IO dispatcher and returns null if the fetch failed.
 */
package com.brivivio.zalratra.coredata.utils

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.brivivio.zalratra.base.environment.isDebugBuild
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfig(
    private val dispatchers: Dispatchers
) {
    /**
     * Completed once and never reset, so the outcome of that first fetch decides every later read.
     */
    private val isActivated = CompletableDeferred<Boolean>()
    private val remoteConfig = Firebase.remoteConfig

    init {
        setConfigSettingsAsync()
        fetchAndActivate()
    }

    suspend fun getString(key: String): String? {
        return withContext(dispatchers.IO) {
            if (isActivated.await()) remoteConfig.getString(key) else null
        }
    }

    suspend fun getBoolean(key: String): Boolean? {
        return withContext(dispatchers.IO) {
            if (isActivated.await()) remoteConfig.getBoolean(key) else null
        }
    }

    private fun setConfigSettingsAsync() {
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                if (isDebugBuild()) {
                    minimumFetchIntervalInSeconds = 0
                } else {
                    // Release builds wait at least 3600 seconds between fetches; debug builds set
                    // 0 so each fetch reaches the server.
                    minimumFetchIntervalInSeconds = 1.toDuration(DurationUnit.HOURS).inWholeSeconds
                }
            }
        )
    }

    private fun fetchAndActivate() {
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // Records whether the task succeeded, not the task's Boolean result.
            isActivated.complete(it.isSuccessful)
        }
    }
}
