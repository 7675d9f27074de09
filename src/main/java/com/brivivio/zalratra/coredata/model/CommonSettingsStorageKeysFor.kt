/*
 * Typed storage keys for common settings: each subclass fixes its value type and defaults to
 * persistent storage in the common_settings scope.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSettingsDto
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class CommonSettingsStorageKeysFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "common_settings",
) : StorageKey<CommonSettingsStorageKeys, T> {
    /**
     * Stores a whole CommonSettingsDto under the key name CommonSettings.
     */
    data object CommonSettings : CommonSettingsStorageKeysFor<CommonSettingsDto>("CommonSettings")
}
