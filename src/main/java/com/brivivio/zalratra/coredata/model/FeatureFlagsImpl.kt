/*
 * Resolves flags by combining persisted values, the selected API environment and remote config.
 * `set` writes through storage, and `isEnabled` reads it back synchronously, but only within the
 * flag's environment ceiling. `isVisible` suspends because it may fetch remote config, which
 * happens only in demo builds.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.base.environment.isDemoBuild
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.utils.RemoteConfig

class FeatureFlagsImpl(
    private val storage: FeatureFlagsStorage,
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
    private val remoteConfig: RemoteConfig
) : FeatureFlags {

    /**
     * If a flag was stored as true but the selected level is higher than the flag's max,
     * `isEnabled` returns `defaultValue` (false) and ignores storage. At an equal or lower level
     * it returns the stored value.
     */
    override fun isEnabled(flag: FeatureFlag): Boolean =
        if (apiEnvironmentRepository.selectedApiEnvironment.level > flag.maxApiEnvironment.level) {
            flag.defaultValue
        } else {
            storage.value(
                key = flag.storageKey,
                defaultValue = flag.defaultValue
            )
        }

    override suspend fun isVisible(featureFlag: FeatureFlag): Boolean =
        if (!isDemoBuild()) {
            true
        } else {
            val shownFeatureFlags = remoteConfig.getString(DEMO_FEATURE_FLAGS_SHOWN_KEY)
            // A null config string hides the flag. The value "search, Payroll" splits and trims to
            // ["search", "Payroll"], which makes Search and Payroll visible.
            shownFeatureFlags?.let { shownFlags ->
                shownFlags.split(",").map { it.trim() }.any { flag ->
                    featureFlag.storageKey.equalsIgnoreCase(flag)
                }
            } ?: false
        }

    override suspend fun set(flag: FeatureFlag, isEnabled: Boolean) {
        storage.store(
            key = flag.storageKey,
            isEnabled = isEnabled
        )
    }

    private companion object {
        @Deprecated("Do not use.")
        const val DEMO_FEATURE_FLAGS_SHOWN_KEY = "demo_feature_flags_shown_android"
    }
}
