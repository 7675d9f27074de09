/*
 * Implements the same RawStorage contract over OfflineStorageDao instead, so reads and writes go
 * to OfflineStorageEntity rows keyed by scope and key, and only the string value reaches callers.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

import com.brivivio.zalratra.coredata.local.database.OfflineStorageDao
import com.brivivio.zalratra.coredata.local.database.entities.OfflineStorageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class OfflineStorageImpl(
    private val offlineStorageDao: OfflineStorageDao
) : RawStorage {

    /**
     * A null value is still written as an entity, not treated as a delete.
     */
    override suspend fun store(scope: String, key: String, value: String?) {
        offlineStorageDao.insert(
            entity = OfflineStorageEntity(
                scope = scope,
                key = key,
                value = value
            )
        )
    }

    /**
     * Returns null both when no row matches and when the row holds a null value.
     */
    override suspend fun value(scope: String, key: String): String? =
        offlineStorageDao.value(
            scope = scope,
            key = key
        )?.value

    /**
     * Each emitted row maps to its value, and a null row maps to null.
     */
    override fun flow(scope: String, key: String): Flow<String?> =
        offlineStorageDao.flow(
            scope = scope,
            key = key
        ).map { it?.value }

    override suspend fun erase() {
        offlineStorageDao.deleteAll()
    }
}
