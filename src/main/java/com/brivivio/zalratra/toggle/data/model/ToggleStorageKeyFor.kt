/*
 * Defines typed storage keys for toggle data; each key defaults to Settings storage under the
 * "toggle" scope.
 */
package com.brivivio.zalratra.toggle.data.model

import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

public sealed class ToggleStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Settings,
    override val scope: String = "toggle",
) : StorageKey<ToggleStorageKeys, T> {
    /**
     * Declared as a data object, so this key is a singleton with value-based equality and a
     * readable toString.
     */
    public data object Toggles : ToggleStorageKeyFor<List<FeatureToggleResponseDto>>(
        name = "toggles_data"
    )
}
