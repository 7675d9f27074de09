/*
 * Backs RawStorage with CacheStorageDao rows keyed by scope and key, unwrapping each row to its
 * nullable string value.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

import com.brivivio.zalratra.coredata.local.database.CacheStorageDao
import com.brivivio.zalratra.coredata.local.database.entities.CacheStorageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CacheStorageImpl(
    private val cacheStorageDao: CacheStorageDao,
): RawStorage {

    override suspend fun store(scope: String, key: String, value: String?) {
        cacheStorageDao.insert(CacheStorageEntity(scope, key, value))
    }

    /**
     * Returns null both for a missing row and for a row stored with a null value.
     */
    override suspend fun value(scope: String, key: String): String? =
        cacheStorageDao.value(scope, key)?.value

    override fun flow(scope: String, key: String): Flow<String?> =
        cacheStorageDao.flow(scope, key).map { it?.value }

    /**
     * Deletes rows in every scope, not just one.
     */
    override suspend fun erase() {
        cacheStorageDao.deleteAll()
    }
}
