/*
 * Typed keys for local_data values, stored as StorageType.LocalData by default.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class LocalDataStorageKeyFor<out T>(
    override val name: String,
    override val scope: String = "local_data",
    override val storageType: StorageType = StorageType.LocalData,
) : StorageKey<LocalDataStorageKeys, @UnsafeVariance T> {
    /**
     * Boolean-valued key that inherits the default scope and storage type.
     */
    data object TestUsersAvailable : LocalDataStorageKeyFor<Boolean>("TestUsersAvailable")
}
