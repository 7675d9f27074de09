package com.brivivio.zalratra.coredata.storage

/**
 * Interface representing a key for storage. This is used in Storage Framework
 * in order to provide names and type enforcement to store values in different
 * type of storages.
 *
 * Each key has also a scope, needed to distinguish a storage type among different
 * Storage Framework users (within the app).
 *
 * @param K The type of storage keys implementing the StorageKeys interface.
 * @param T The type of value associated with the storage key.
 */
interface StorageKey<K : StorageKeys, T> {
    /**
     * Represents the storage scope for this storage, used to namespace data
     * when writing it (each data storage system may implement that differently)
     */
    val scope: String

    /**
     * Represents name of data storage, used to identify data once stored in a concrete data
     * storage system
     */
    val name: String

    /**
     * Represents the storage type to store this key into
     */
    val storageType: StorageType
}
