package com.brivivio.zalratra.coredata.storage.hub

import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.coredata.storage.hub.raw.RawStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * StorageHubImpl is an implementation of the [StorageHub] interface that provides methods for storing,
 * retrieving, and cleaning up data with different storages for different use cases.
 *
 * @param dispatchers Dispatchers object used to execute the storage operations on IO.
 * @property settingsStorage RawStorage implementation for storing and retrieving setting data.
 * @property localDataStorage RawStorage implementation for storing and retrieving local data.
 * @property secureStorage RawStorage implementation for storing and retrieving secure data.
 * @property cacheStorage RawStorage implementation for storing and retrieving cache data.
 * @property offlineStorage RawStorage implementation for storing and retrieving offline data.
 * @property persistentStorage RawStorage implementation for storing and retrieving persistent data.
 */
internal class StorageHubImpl(
    private val dispatchers: Dispatchers,
    private val settingsStorage: RawStorage,
    private val localDataStorage: RawStorage,
    private val secureStorage: RawStorage,
    private val cacheStorage: RawStorage,
    private val offlineStorage: RawStorage,
    private val persistentStorage: RawStorage,
) : StorageHub {

    override suspend fun store(scope: String, key: String, value: String?, storageType: StorageType) {
        // Storage access runs on the IO dispatcher, so callers may call this from any context.
        return withContext(dispatchers.IO) {
            getStorageBy(storageType).store(scope, key, value)
        }
    }

    override suspend fun value(scope: String, key: String, storageType: StorageType): String? {
        return withContext(dispatchers.IO) {
            getStorageBy(storageType).value(scope, key)
        }
    }

    override fun flow(scope: String, key: String, storageType: StorageType): Flow<String?> {
        // flowOn moves only the upstream reading to IO. Collection stays in the collector's
        // context.
        return getStorageBy(storageType).flow(scope, key).flowOn(dispatchers.IO)
    }

    private fun getStorageBy(storageType: StorageType): RawStorage {
        // This when has no else branch, so a new StorageType will not compile until it is mapped
        // here.
        return when (storageType) {
            StorageType.Offline -> offlineStorage
            StorageType.LocalData -> localDataStorage
            StorageType.Secure -> secureStorage
            StorageType.Settings -> settingsStorage
            StorageType.Cache -> cacheStorage
            StorageType.Persistent -> persistentStorage
        }
    }

    /**
     * Cleans up the offline, cache, and settings storage data
     * and clearing the data in each storage.
     * This function should be called when the user switches to a different account.
     */
    override suspend fun cleanupStoragesUponUserSwitch() {
        // Erases run one after another in list order, in the caller's context rather than on IO. A
        // throwing erase skips the remaining ones. Secure, local and persistent data survive a
        // user switch.
        return listOf(
            offlineStorage,
            cacheStorage,
            settingsStorage,
        ).forEach {
            it.erase()
        }
    }

    /**
     * Cleans up the cache and offline storage data
     * and clearing the data in each storage.
     * This function should be called when the user switches to a different assignment.
     */
    override suspend fun cleanupStoragesUponAssignmentSwitch() {
        // Unlike a user switch, settings are kept here.
        listOf(offlineStorage, cacheStorage).forEach {
            it.erase()
        }
    }

    override fun isFallbackSecureStorageActive(): Boolean {
        // Only the secure storage is consulted. The other storages play no part in this check.
        return secureStorage.isFallbackSecureStorageActive()
    }
}
