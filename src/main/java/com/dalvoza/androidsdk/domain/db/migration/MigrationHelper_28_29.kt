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
         * A failure stops the statements after it and keeps the columns already added. The error
         * is only logged, not rethrown.
         */
        fun migrate_28_29(database: SupportSQLiteDatabase) {
            try {
                database.execSQL(
                    "ALTER TABLE `envelopeTab` " +
                            "ADD COLUMN `groupLabel` TEXT"
                )

                database.execSQL(
                    "ALTER TABLE `envelopeTab` " +
                            "ADD COLUMN `minimumRequired` INTEGER"
                )

                database.execSQL(
                    "ALTER TABLE `envelopeTab` " +
                            "ADD COLUMN `maximumAllowed` INTEGER"
                )

                database.execSQL(
                    "ALTER TABLE `envelopeTab` " +
                            "ADD COLUMN `groupRule` TEXT"
                )

                database.execSQL(
                    "ALTER TABLE `envelopeTab` " +
                            "ADD COLUMN `tabGroupLabel` TEXT"
                )

                database.execSQL(
                    "ALTER TABLE `templateTab` " +
                            "ADD COLUMN `groupLabel` TEXT"
                )

                database.execSQL(
                    "ALTER TABLE `templateTab` " +
                            "ADD COLUMN `minimumRequired` INTEGER"
                )

                database.execSQL(
                    "ALTER TABLE `templateTab` " +
                            "ADD COLUMN `maximumAllowed` INTEGER"
                )

                database.execSQL(
                    "ALTER TABLE `templateTab` " +
                            "ADD COLUMN `groupRule` TEXT"
                )

                database.execSQL(
                    "ALTER TABLE `templateTab` " +
                            "ADD COLUMN `tabGroupLabel` TEXT"
                )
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
