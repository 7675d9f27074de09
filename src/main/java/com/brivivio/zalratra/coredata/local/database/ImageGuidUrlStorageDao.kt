/*
 * Declares storage of image URLs keyed by an image guid within a guid type. It offers single and
 * bulk inserts that replace conflicting rows, entity-based delete and update, and list queries and
 * bulk deletes filtered by type and a set of guids.
 */
package com.brivivio.zalratra.coredata.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brivivio.zalratra.coredata.local.database.entities.ImageGuidUrlStorageEntity

@Dao
interface ImageGuidUrlStorageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ImageGuidUrlStorageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<ImageGuidUrlStorageEntity>)

    @Delete
    suspend fun delete(entity: ImageGuidUrlStorageEntity)

    @Update
    suspend fun update(entity: ImageGuidUrlStorageEntity)

    /**
     * The nullable return types allow null, but the implementation in this package returns an
     * empty list when nothing matches.
     */
    @Query("SELECT * FROM image_guid_url_storage WHERE imageGuidType = :guidType")
    suspend fun getAllByGuidType(guidType: String): List<ImageGuidUrlStorageEntity>?

    @Query("SELECT * FROM image_guid_url_storage WHERE imageGuidType = :guidType AND imageGuid IN (:guids)")
    suspend fun getImagesByGuids(
        guids: List<String>,
        guidType: String
    ): List<ImageGuidUrlStorageEntity>?

    @Query("DELETE FROM image_guid_url_storage WHERE imageGuidType = :guidType AND imageGuid IN (:guids)")
    suspend fun deleteByGuids(guids: List<String>, guidType: String)
}
