/*
 * Declares the Room database that holds queued punch requests in a single table, whose name
 * constant the DAO queries reuse in their SQL.
 */
package com.brivivio.zalratra.punchimpl.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity

@Database(
    entities = [PunchRequestEntity::class],
    version = 1
)
abstract class PunchDatabase : RoomDatabase() {
    abstract fun getPunchRequestDao(): PunchRequestDao

    companion object {
        const val PUNCH_REQUEST_TABLE = "punch_request_entity"
    }
}
