package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

internal class MigrationHelper_28_29 {

    companion object {

        private const val TAG: String = "MigrationHelper_28_29"

        /**
         * Adds the same five group columns to envelopeTab and then to templateTab, and existing
         * rows hold NULL in each. ALTER TABLE adds one column per statement, hence ten statements.
         * Each statement runs on its own, so a failure, such as a column that already exists, is
         * logged and the statements after it still run.
         */
        fun migrate_28_29(database: SupportSQLiteDatabase) {
            execLogged(
                database,
                "ALTER TABLE `envelopeTab` " +
                        "ADD COLUMN `groupLabel` TEXT"
            )

            execLogged(
                database,
                "ALTER TABLE `envelopeTab` " +
                        "ADD COLUMN `minimumRequired` INTEGER"
            )

            execLogged(
                database,
                "ALTER TABLE `envelopeTab` " +
                        "ADD COLUMN `maximumAllowed` INTEGER"
            )

            execLogged(
                database,
                "ALTER TABLE `envelopeTab` " +
                        "ADD COLUMN `groupRule` TEXT"
            )

            execLogged(
                database,
                "ALTER TABLE `envelopeTab` " +
                        "ADD COLUMN `tabGroupLabel` TEXT"
            )

            execLogged(
                database,
                "ALTER TABLE `templateTab` " +
                        "ADD COLUMN `groupLabel` TEXT"
            )

            execLogged(
                database,
                "ALTER TABLE `templateTab` " +
                        "ADD COLUMN `minimumRequired` INTEGER"
            )

            execLogged(
                database,
                "ALTER TABLE `templateTab` " +
                        "ADD COLUMN `maximumAllowed` INTEGER"
            )

            execLogged(
                database,
                "ALTER TABLE `templateTab` " +
                        "ADD COLUMN `groupRule` TEXT"
            )

            execLogged(
                database,
                "ALTER TABLE `templateTab` " +
                        "ADD COLUMN `tabGroupLabel` TEXT"
            )
        }

        private fun execLogged(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
            } catch (ex: SQLiteException) {
                DSMLog.e(
                    TAG,
                    "SQLiteException in migrate from database version 28 to version 29 ${ex.message}"
                )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 28 to version 29 ${e.message}")
            }
        }
    }
}
