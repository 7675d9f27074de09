package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

internal class MigrationHelper_27_28 {

    companion object {

        private const val TAG: String = "MigrationHelper_27_28"

        /**
         * Adds anchorCaseSensitive to both tab tables, and existing rows hold NULL in it. The
         * statements run in order, so if the first throws, for example because the column already
         * exists, the second is skipped. The error is only logged.
         */
        fun migrate_27_28(database: SupportSQLiteDatabase) {
            try {
                database.execSQL(
                    "ALTER TABLE `envelopeTab` " +
                            "ADD COLUMN `anchorCaseSensitive` INTEGER"
                )

                database.execSQL(
                    "ALTER TABLE `templateTab` " +
                            "ADD COLUMN `anchorCaseSensitive` INTEGER"
                )
            } catch (ex: SQLiteException) {
                DSMLog.e(
                    TAG,
                    "SQLiteException in migrate from database version 27 to version 28 ${ex.message}"
                )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 27 to version 28 ${e.message}")
            }
        }
    }
}
