/*
 * Adds a nullable INTEGER column telemetry_is_app_event to telemetryEvent for the step from schema
 * version 21 to 22.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_21_22 {
    companion object {
        private const val TAG = "MigrationHelper_21_22"

        fun migrate_21_22(database: SupportSQLiteDatabase) {
            try {
                // Rerunning on a table that already has the column fails; the error is only
                // logged, so the caller sees a normal return.
                database.execSQL("ALTER TABLE `telemetryEvent` ADD COLUMN `telemetry_is_app_event` INTEGER")
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 21 to version 22 ${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 21 to version 22 ${e.message}")
            }
        }
    }
}
