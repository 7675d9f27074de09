package com.brivivio.zalratra.coredata.storage.hub.raw

import kotlinx.coroutines.flow.Flow

/**
 * Raw Storages represent different types of storage e.g. Persistent, Secure
 */
interface RawStorage {

    /**
     * Stores value to the storage mechanism
     */
    suspend fun store(
        scope: String,
        key: String,
        value: String?
    )

    /**
     * Retrieves value from the storage mechanism
     */
    suspend fun value(
        scope: String,
        key: String,
    ): String?

    /**
     * Clears storage
     */
    suspend fun erase()

    /**
     * Observes flow of key and scope
     */
    fun flow(
        scope: String,
        key: String
    ): Flow<String?>

    /**
     * Indicates whether a fallback secure storage is active. Defaults to false
     */
    fun isFallbackSecureStorageActive(): Boolean = false
}
