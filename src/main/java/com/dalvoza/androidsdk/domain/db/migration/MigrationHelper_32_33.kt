package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_32_33 {

    companion object {
        private const val TAG = "MigrationHelper_32_33"

        /**
         * The nullable INTEGER column leaves existing rows at NULL. If the envelopeTab change
         * throws, templateTab stays unchanged and the error is only logged.
         */
        fun migrate_32_33(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE `envelopeTab` ADD COLUMN " +
                        "`concealValueOnDocument` INTEGER")
                database.execSQL("ALTER TABLE `templateTab` ADD COLUMN " +
                        "`concealValueOnDocument` INTEGER")
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 32 to version 33 " +
                            "${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 32 to version 33" +
                        " ${e.message}")
            }
        }
    }
}
