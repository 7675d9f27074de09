/*
 * Typed storage keys for toggle data, defaulting to local storage in the toggle scope.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

/**
 * Storage keys that are related to toggles
 */
sealed class ToggleStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.LocalData,
    override val scope: String = "toggle"
) : StorageKey<ToggleStorageKeys, T> {

    /**
     * The employee id becomes the key name, so each employee gets a distinct key for a stored
     * toggle list.
     */
    data class Toggles(val employeeId: String) : ToggleStorageKeyFor<List<FeatureToggleResponseDto>>(employeeId)
}
