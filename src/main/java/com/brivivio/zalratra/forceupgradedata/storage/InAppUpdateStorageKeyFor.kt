/*
 * Typed storage keys for in-app update data, each holding an Int in local data under the shared
 * in_app_updates scope.
 */
package com.brivivio.zalratra.forceupgradedata.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

/**
 * Sealed, so the set of keys is closed; a new key only supplies a name.
 */
sealed class InAppUpdateStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.LocalData,
    override val scope: String = "in_app_updates",
) : StorageKey<InAppUpdateStorageKeys, T> {

    data object InAppUpdateAvailableVersionCode :
        InAppUpdateStorageKeyFor<Int>(
            name = "in_app_update_available_version_code",
        )

    data object ProfileVisitedForUpdateVersionCode :
        InAppUpdateStorageKeyFor<Int>(
            name = "in_app_update_profile_visited_version_code",
        )
}
