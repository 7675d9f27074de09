/*
 * Builds a settings file name prefix from an application id, and the private constructor means
 * every instance has to go through create.
 */
package com.brivivio.zalratra.coredata.storage

import timber.log.Timber

/**
 * Represents a prefix for the settings storage file name.
 */
@JvmInline
value class SettingsStorageFileNamePrefix private constructor(val value: String) {
    companion object {
        private const val Settings = "settings"

        fun create(applicationId: String): SettingsStorageFileNamePrefix {
            Timber.i("[SettingsStorageFileNamePrefix]::[create]::[applicationId: $applicationId]")
            // For example, applicationId "app" yields "app.settings.", which keeps the trailing
            // dot.
            val settingsStorageFileNamePrefixValue = "$applicationId.$Settings."
            return SettingsStorageFileNamePrefix(settingsStorageFileNamePrefixValue)
        }
    }
}
