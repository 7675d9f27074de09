package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

internal class MigrationHelper_27_28 {

    companion object {

        private const val TAG: String = "MigrationHelper_27_28"

        /**
         * Adds anchorCaseSensitive to both tab tables, and existing rows hold NULL in it. The
         * statements run one by one, so if the first throws, for example because the column already
         * exists, the second still runs. The error is only logged.
         */
        fun migrate_27_28(database: SupportSQLiteDatabase) {
            execLogged(
                database,
                "ALTER TABLE `envelopeTab` " +
                        "ADD COLUMN `anchorCaseSensitive` INTEGER"
            )

            execLogged(
                database,
                "ALTER TABLE `templateTab` " +
                        "ADD COLUMN `anchorCaseSensitive` INTEGER"
            )
        }

        private fun execLogged(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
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
