/*
 * Implements RawStorage on top of LocalDataStorageDao, wrapping each write in a
 * LocalDataStorageEntity addressed by scope and key and handing back only the entity's string
 * value on reads.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

import com.brivivio.zalratra.coredata.local.database.LocalDataStorageDao
import com.brivivio.zalratra.coredata.local.database.entities.LocalDataStorageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LocalDataStorageImpl(
    private val localDataStorageDao: LocalDataStorageDao
) : RawStorage {

    override suspend fun store(scope: String, key: String, value: String?) {
        localDataStorageDao.insert(
            entity = LocalDataStorageEntity(
                scope = scope,
                key = key,
                value = value
            )
        )
    }

    /**
     * A missing row and a stored null value both yield null here, so callers cannot tell them
     * apart.
     */
    override suspend fun value(scope: String, key: String): String? =
        localDataStorageDao.value(
            scope = scope,
            key = key
        )?.value

    /**
     * Every row the DAO flow emits is reduced to its value, with an absent row mapped to null.
     */
    override fun flow(scope: String, key: String): Flow<String?> =
        localDataStorageDao.flow(
            scope = scope,
            key = key
        ).map { it?.value }

    /**
     * No scope is passed, so this clears whatever deleteAll covers.
     */
    override suspend fun erase() {
        localDataStorageDao.deleteAll()
    }
}
