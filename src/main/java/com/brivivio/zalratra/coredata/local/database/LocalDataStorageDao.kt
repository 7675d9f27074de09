/*
 * Stores nullable text values in local_data_storage under a scope and key; it reads a value once
 * or as a flow, and deletes one key or every row.
 */
package com.brivivio.zalratra.coredata.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivivio.zalratra.coredata.local.database.entities.LocalDataStorageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalDataStorageDao {

    /**
     * A conflicting row is replaced rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: LocalDataStorageEntity)

    @Query("SELECT * FROM local_data_storage WHERE scope=:scope AND `key`=:key LIMIT 1")
    suspend fun value(scope: String, key: String): LocalDataStorageEntity?

    @Query("SELECT * FROM local_data_storage WHERE scope=:scope AND `key`=:key LIMIT 1")
    fun flow(scope: String, key: String): Flow<LocalDataStorageEntity?>

    /**
     * Returns how many rows were removed, 0 when none matched.
     */
    @Query("DELETE FROM local_data_storage WHERE scope=:scope AND `key`=:key")
    suspend fun delete(scope: String, key: String): Int

    @Query("DELETE FROM local_data_storage")
    suspend fun deleteAll()
}
