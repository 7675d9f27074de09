/*
 * Declares Room access to offline_storage, a table of text values found by scope and key. Inserts
 * replace a matching row, both reads give at most one row, and deletes work per pair or on the
 * whole table.
 */
package com.brivivio.zalratra.coredata.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivivio.zalratra.coredata.local.database.entities.OfflineStorageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OfflineStorageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: OfflineStorageEntity)

    @Query("SELECT * FROM offline_storage WHERE scope=:scope AND `key`=:key LIMIT 1")
    suspend fun value(scope: String, key: String): OfflineStorageEntity?

    @Query("SELECT * FROM offline_storage WHERE scope=:scope AND `key`=:key LIMIT 1")
    fun flow(scope: String, key: String): Flow<OfflineStorageEntity?>

    /**
     * Returns how many rows were removed; 0 means no row matched the pair.
     */
    @Query("DELETE FROM offline_storage WHERE scope=:scope AND `key`=:key")
    suspend fun delete(scope: String, key: String): Int

    @Query("DELETE FROM offline_storage")
    suspend fun deleteAll()
}
