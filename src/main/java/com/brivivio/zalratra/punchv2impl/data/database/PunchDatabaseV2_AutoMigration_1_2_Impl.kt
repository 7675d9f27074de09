/*
 * Moves a version 1 database to version 2. It builds a replacement table and copies every row
 * across by naming each column. It then drops the old table, renames the new one into its place
 * and runs the spec's post-migration hook.
 */
package com.brivivio.zalratra.punchv2impl.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.brivivio.zalratra.punchv2impl.data.database.migrations.PunchDatabaseV2Migration1To2

// Rebuilds the punch request table with the version 2 schema and copies all existing rows over
class PunchDatabaseV2_AutoMigration_1_2_Impl : Migration(1, 2) {
    /**
     * The spec is built here and not looked up from Room, so the hook runs on this private
     * instance.
     */
    private val callback: AutoMigrationSpec = PunchDatabaseV2Migration1To2()

    override fun migrate(connection: SQLiteConnection) {
        // The column list and types must match the create statement used for fresh databases, or
        // schema validation on the next open reports a mismatch.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_punch_request_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `punchTime` INTEGER NOT NULL, `punchType` TEXT NOT NULL, `costCenterIds` TEXT NOT NULL, `note` TEXT NOT NULL, `isManual` INTEGER NOT NULL, `m_identity` BLOB NOT NULL, `m_type` TEXT NOT NULL, `m_environment` TEXT NOT NULL, `m_companyCode` TEXT NOT NULL, `m_employeeId` TEXT NOT NULL, `m_expiresAt` INTEGER NOT NULL, `m_isOfflineConvertible` INTEGER NOT NULL, `m_attemptsPerformed` INTEGER NOT NULL, `t_time` TEXT, `t_signature` TEXT, `l_latitude` REAL, `l_longitude` REAL, `l_accuracy` REAL, `l_altitude` REAL, `l_altitudeAccuracy` REAL, `l_heading` REAL, `l_speed` REAL)")
        // Ids are copied as they are, so every existing row keeps its primary key. Any column of
        // the old table that is not named here is not carried over.
        connection.execSQL("INSERT INTO `_new_punch_request_entity` (`id`,`punchTime`,`punchType`,`costCenterIds`,`note`,`isManual`,`m_identity`,`m_type`,`m_environment`,`m_companyCode`,`m_employeeId`,`m_expiresAt`,`m_isOfflineConvertible`,`m_attemptsPerformed`,`t_time`,`t_signature`,`l_latitude`,`l_longitude`,`l_accuracy`,`l_altitude`,`l_altitudeAccuracy`,`l_heading`,`l_speed`) SELECT `id`,`punchTime`,`punchType`,`costCenterIds`,`note`,`isManual`,`m_identity`,`m_type`,`m_environment`,`m_companyCode`,`m_employeeId`,`m_expiresAt`,`m_isOfflineConvertible`,`m_attemptsPerformed`,`t_time`,`t_signature`,`l_latitude`,`l_longitude`,`l_accuracy`,`l_altitude`,`l_altitudeAccuracy`,`l_heading`,`l_speed` FROM `punch_request_entity`")
        // The old table is dropped before the rename because the target name must be free.
        connection.execSQL("DROP TABLE `punch_request_entity`")
        connection.execSQL("ALTER TABLE `_new_punch_request_entity` RENAME TO `punch_request_entity`")
        // The hook runs last, after the rebuilt table exists under its final name.
        callback.onPostMigrate(connection)
    }
}
