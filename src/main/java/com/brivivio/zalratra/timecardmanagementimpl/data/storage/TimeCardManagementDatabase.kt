/*
 * Declares the Room database schema as one entity table at schema version 2, reached through a
 * single DAO accessor.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brivivio.zalratra.timecardmanagementimpl.data.entity.EmployeeSearchEntity
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.dao.EmployeeRecentSearchesDao

@Database(
    entities = [EmployeeSearchEntity::class],
    version = 2,
)
internal abstract class TimeCardManagementDatabase : RoomDatabase() {
    abstract fun getEmployeeRecentSearchesDao(): EmployeeRecentSearchesDao
}
