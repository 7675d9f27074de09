package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_32_33 {

    companion object {
        private const val TAG = "MigrationHelper_32_33"

        /**
         * The nullable INTEGER column leaves existing rows at NULL. Each table is altered on its
         * own and a failure, such as a column that already exists, is only logged, so templateTab
         * still gets the column when the envelopeTab change throws.
         */
        fun migrate_32_33(database: SupportSQLiteDatabase) {
            try {
                execLogged(database, "ALTER TABLE `envelopeTab` ADD COLUMN " +
                        "`concealValueOnDocument` INTEGER")
                execLogged(database, "ALTER TABLE `templateTab` ADD COLUMN " +
                        "`concealValueOnDocument` INTEGER")
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 32 to version 33 " +
                            "${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 32 to version 33" +
                        " ${e.message}")
            }
        }

        private fun execLogged(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 32 to version 33 " +
                            "${e.message}")
            }
        }
    }
}
