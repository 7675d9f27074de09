/*
 * Boolean key-value persistence for flags, keyed by `storageKey`.
 */
package com.brivivio.zalratra.coredata.model

interface FeatureFlagsStorage {
    fun store(key: String, isEnabled: Boolean)
    fun value(key: String, defaultValue: Boolean): Boolean
}
