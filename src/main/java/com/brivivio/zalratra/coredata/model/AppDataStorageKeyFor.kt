/*
 * Declares typed storage keys for app data. By default each key uses scope "app_data" and
 * `LocalData` storage, and each object sets its own name and value type.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class AppDataStorageKeyFor<T>(
    override val name: String,
    override val scope: String = "app_data",
    override val storageType: StorageType = StorageType.LocalData,
) : StorageKey<AppDataStorageKeys, T> {
    data object LastKnownAppVersionCode : AppDataStorageKeyFor<Int>("lastKnownAppVersionCode")
}
