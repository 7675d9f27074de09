/*
 * Contract for flag lookup, demo visibility and persistence.
 */
package com.brivivio.zalratra.coredata.model

interface FeatureFlags {
    fun isEnabled(flag: FeatureFlag): Boolean
    suspend fun isVisible(flag: FeatureFlag): Boolean
    suspend fun set(flag: FeatureFlag, isEnabled: Boolean)
}
