package com.brivivio.zalratra.coredata.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brivivio.zalratra.coredata.local.database.entities.CacheStorageEntity
import com.brivivio.zalratra.coredata.local.database.entities.ImageGuidUrlStorageEntity
import com.brivivio.zalratra.coredata.local.database.entities.LocalDataStorageEntity
import com.brivivio.zalratra.coredata.local.database.entities.OfflineStorageEntity

/**
 * The app's Room database: the local data, offline and cache storages of the storage hub and the
 * image GUID to URL cache. Room builds BrivivioDatabase_Impl from it.
 */
@Database(
    entities = [
        LocalDataStorageEntity::class,
        OfflineStorageEntity::class,
        CacheStorageEntity::class,
        ImageGuidUrlStorageEntity::class,
    ],
    version = 5,
)
abstract class BrivivioDatabase : RoomDatabase() {
    abstract fun getLocalDataStorageDao(): LocalDataStorageDao

    abstract fun getOfflineStorageDao(): OfflineStorageDao

    abstract fun getCacheStorageDao(): CacheStorageDao

    abstract fun getImageGuidUrlStorageDao(): ImageGuidUrlStorageDao
}
