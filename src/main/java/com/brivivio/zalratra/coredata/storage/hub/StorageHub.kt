package com.brivivio.zalratra.coredata.storage.hub

import com.brivivio.zalratra.coredata.storage.StorageType
import kotlinx.coroutines.flow.Flow

/**
 * This component will be the entry level for accessing any underlying storage, selected by storage type.
 */
interface StorageHub {
    /**
     * Stores a value in the given scope with the given key. This can be a sensitive value like user credentials that need to be stored securely
     * or something like user preference (like a switch toggle for example).
     */
    suspend fun store(scope: String, key: String, value: String?, storageType: StorageType)

    /**
     * We need to let the storage framework know that we switched the user so the storages need to be cleared.
     * This cleanup operation clears the offline, cache and settings storages.
     */
    suspend fun cleanupStoragesUponUserSwitch()

    /**
     * When the assignment has changed we need to clear the offline and cache storages.
     */
    suspend fun cleanupStoragesUponAssignmentSwitch()

    /**
     * Retrieves a value as a flow from the storage of the given type.
     */
    fun flow(scope: String, key: String, storageType: StorageType): Flow<String?>

    /**
     * Retrieves a value from the storage hub, given the
     * required scope, key and storage type.
     */
    suspend fun value(scope: String, key: String, storageType: StorageType): String?

    /**
     * Checks if all relevant <code>RawSecureStorage</code>s are compromised/unable to encrypt the data
     */
    fun isFallbackSecureStorageActive(): Boolean
}
