package com.brivivio.zalratra.coredata.storage

/**
 * Enum type defining the different types of storage available to be used from storage framework.
 */
enum class StorageType {
    /**
     * Storage type to store offline data. Offline data is
     * flushed upon user switch and assignment switch.
     */
    Offline,

    /**
     * Storage to keep persistent local data. Local data is used to keep simple
     * key values.
     */
    LocalData,

    /**
     * Secure storage that it will be used to safely store user credentials, tokens etc.
     */
    Secure,

    /**
     * Settings storage. Settings storage will be used to keep very small key/value pieces of info.
     */
    Settings,

    /**
     * Caching storage. This is similar to Offline storage.
     */
    Cache,

    /**
     * Data stored in persistent storage is persisted across application restarts and it is not cleared
     * upon user or assignment switch.
     */
    Persistent,
}
