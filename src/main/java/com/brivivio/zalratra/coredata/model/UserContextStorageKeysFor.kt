/*
 * Typed storage keys for user-context values.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import kotlinx.datetime.Instant

/**
 * By default a key is persistent and scoped to "user_context".
 */
sealed class UserContextStorageKeysFor<T>(override val name: String,
										  override val storageType: StorageType = StorageType.Persistent,
										  override val scope: String = "user_context") : StorageKey<UserContextStorageKeys, T> {

    /**
     * Holds the Instant of the last user-context update.
     */
    data object UserContextLastUpdate : UserContextStorageKeysFor<Instant>("last_user_context_update")
}
