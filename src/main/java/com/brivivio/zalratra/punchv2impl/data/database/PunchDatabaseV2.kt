/*
 * Declares the Room database for queued punch requests: one table at schema version 2, reached
 * from version 1 by an automatic migration.
 */
package com.brivivio.zalratra.punchv2impl.data.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.database.migrations.PunchDatabaseV2Migration1To2

@Database(
    version = 2,
    entities = [
        PunchRequestEntity::class,
    ],
    autoMigrations = [
        AutoMigration(from = 1, to = 2, spec = PunchDatabaseV2Migration1To2::class)
    ]
)
internal abstract class PunchDatabaseV2 : RoomDatabase() {
    abstract val punchRequestDao: PunchRequestDao

    companion object {
        /**
         * Keep this equal to the table name written in the generated SQL, which uses its own
         * string literal and not this constant.
         */
        const val PUNCH_REQUEST_TABLE = "punch_request_entity"
    }
}
