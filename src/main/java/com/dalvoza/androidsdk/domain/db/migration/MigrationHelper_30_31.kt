/*
 * Moves the schema from version 30 to 31 by adding one nullable integer column to each recipient
 * table through a shared helper that logs and swallows any failure. Neither statement depends on
 * the other, so the order of the two calls only sets the order of any log lines.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

internal class MigrationHelper_30_31 {

    companion object {

        private const val TAG: String = "MigrationHelper_30_31"

        /**
         * Adds signInEachLocation to the two recipient tables, not the tab tables, and old rows
         * get NULL. A failure on envelopeRecipient is logged and templateRecipient is still altered.
         */
        fun migrate_30_31(database: SupportSQLiteDatabase) {
            execLogged(
                database,
                "ALTER TABLE `envelopeRecipient` " +
                        "ADD COLUMN `signInEachLocation` INTEGER"
            )

            execLogged(
                database,
                "ALTER TABLE `templateRecipient` " +
                        "ADD COLUMN `signInEachLocation` INTEGER"
            )
        }

        /**
         * Catches every Exception, so migrate_30_31 returns normally even when a column was not
         * added.
         */
        private fun execLogged(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
            } catch (ex: SQLiteException) {
                DSMLog.e(
                    TAG,
                    "SQLiteException in migrate from database version 30 to version 31 ${ex.message}"
                )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 30 to version 31 ${e.message}")
            }
        }
    }
}
