/*
 * Adds an includeInDownload INTEGER column and a display TEXT column to both the envelopeDocument
 * and templateDocument tables. Existing rows read NULL in these columns. Each ALTER runs through
 * execLogged, which catches and logs every exception, so all four statements are attempted and
 * migrate_33_34 never throws.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_33_34 {

    companion object {
        private const val TAG = "MigrationHelper_33_34"

        fun migrate_33_34(database: SupportSQLiteDatabase) {
            execLogged(database, "ALTER TABLE `envelopeDocument` ADD COLUMN " +
                    "`includeInDownload` INTEGER")
            execLogged(database, "ALTER TABLE `templateDocument` ADD COLUMN " +
                    "`includeInDownload` INTEGER")
            // display is added even when an includeInDownload column fails; each failure is
            // only logged.
            execLogged(database, "ALTER TABLE `envelopeDocument` ADD COLUMN `display` TEXT")
            execLogged(database, "ALTER TABLE `templateDocument` ADD COLUMN `display` TEXT")
        }

        /**
         * SQLiteException and other exceptions are caught separately only to log different
         * messages, and neither is rethrown, so callers get no signal that a statement failed.
         */
        private fun execLogged(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 33 to version 34 " +
                        "${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 33 to version 34" +
                        " ${e.message}")
            }
        }
    }
}
