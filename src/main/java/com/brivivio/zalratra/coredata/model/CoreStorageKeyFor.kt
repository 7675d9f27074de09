package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

/**
 * Used to implement StorageKey<CoreStorageKeys, T>.
 * Simply add an object after implementing this sealed class when a new type T need to be persisted.
 * @property name The key to store the value with
 * @property scope The scope the value is read from and written into.
 */
sealed class CoreStorageKeyFor<T>(
    override val name: String,
    override val scope: String = "core",
    override val storageType: StorageType = StorageType.Secure,
) : StorageKey<CoreStorageKeys, T> {
    /**
     * Uses the default Secure storage and "core" scope; values saved under an earlier name are not
     * read back after a rename.
     */
    data object UserSession : CoreStorageKeyFor<UserSessionEntity>(name = "UserSession")
}
