package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

internal class MigrationHelper_29_30 {

    companion object {

        private const val TAG: String = "MigrationHelper_29_30"

        /**
         * Adds a nullable tooltip column to both tab tables, and old rows get NULL. Each table
         * is altered on its own, so a failure on envelopeTab does not skip templateTab. The error is only logged.
         */
        fun migrate_29_30(database: SupportSQLiteDatabase) {
            try {
                database.execSQL(
                    "ALTER TABLE `envelopeTab` " +
                            "ADD COLUMN `tooltip` TEXT"
                )
            } catch (ex: SQLiteException) {
                DSMLog.e(
                    TAG,
                    "SQLiteException in migrate from database version 29 to version 30 ${ex.message}"
                )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 29 to version 30 ${e.message}")
            }

            try {
                database.execSQL(
                    "ALTER TABLE `templateTab` " +
                            "ADD COLUMN `tooltip` TEXT"
                )
            } catch (ex: SQLiteException) {
                DSMLog.e(
                    TAG,
                    "SQLiteException in migrate from database version 29 to version 30 ${ex.message}"
                )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 29 to version 30 ${e.message}")
            }
        }
    }
}
