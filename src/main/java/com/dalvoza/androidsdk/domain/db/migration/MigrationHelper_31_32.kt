package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_31_32 {

    companion object {
        private const val TAG = "MigrationHelper_31_32"

        /**
         * New columns are nullable TEXT, so rows that already exist read NULL. Each statement runs
         * on its own, and a failure, such as a column that already exists, is logged and the rest still run.
         */
        fun migrate_31_32(database: SupportSQLiteDatabase) {
            try {
                execLogged(database, "ALTER TABLE `envelopeTab` ADD COLUMN `conditionalParentLabel` TEXT")
                execLogged(database, "ALTER TABLE `envelopeTab` ADD COLUMN `conditionalParentValue` TEXT")
                execLogged(database, "ALTER TABLE `templateTab` ADD COLUMN `conditionalParentLabel` TEXT")
                execLogged(database, "ALTER TABLE `templateTab` ADD COLUMN `conditionalParentValue` TEXT")
            } catch (e: SQLiteException) {
                // Errors are only logged and not rethrown.
                DSMLog.e(TAG, "SQLiteException in migrate from database version 31 to version 32" +
                        " ${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 31 to version 32" +
                        " ${e.message}")
            }
        }

        private fun execLogged(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 31 to version 32" +
                        " ${e.message}")
            }
        }
    }
}
