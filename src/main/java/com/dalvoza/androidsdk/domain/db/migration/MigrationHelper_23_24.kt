/*
 * Adds a nullable TEXT column eSignAgreement to envelopeRecipient for the step from schema version
 * 23 to 24; templateRecipient is left unchanged.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_23_24 {
    companion object {
        private const val TAG = "MigrationHelper_23_24"

        fun migrate_23_24(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE `envelopeRecipient` ADD COLUMN `eSignAgreement` TEXT")
            } catch (e: SQLiteException) {
                // Logged with its own text ahead of the general Exception case; neither is
                // rethrown.
                DSMLog.e(TAG, "SQLiteException in migrate from database version 23 to version 24 ${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 23 to version 24 ${e.message}")
            }
        }
    }
}
