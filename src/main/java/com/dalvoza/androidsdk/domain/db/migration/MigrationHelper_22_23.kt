/*
 * Adds the same three nullable TEXT columns, emailBody, emailSubject and emailSupportedLanguage,
 * to envelopeRecipient and then to templateRecipient for the step from schema version 22 to 23.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_22_23 {
    companion object {
        private const val TAG = "MigrationHelper_22_23"

        fun migrate_22_23(database: SupportSQLiteDatabase) {
            // Statements run in order under one try: if, say, the second envelopeRecipient column
            // fails, emailSupportedLanguage and all templateRecipient columns are skipped and the
            // failure is only logged.
            try {
                database.execSQL("ALTER TABLE `envelopeRecipient` ADD COLUMN `emailBody` TEXT")
                database.execSQL("ALTER TABLE `envelopeRecipient` ADD COLUMN `emailSubject` TEXT")
                database.execSQL("ALTER TABLE `envelopeRecipient` ADD COLUMN `emailSupportedLanguage` TEXT")

                database.execSQL("ALTER TABLE `templateRecipient` ADD COLUMN `emailBody` TEXT")
                database.execSQL("ALTER TABLE `templateRecipient` ADD COLUMN `emailSubject` TEXT")
                database.execSQL("ALTER TABLE `templateRecipient` ADD COLUMN `emailSupportedLanguage` TEXT")
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 22 to version 23 ${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 22 to version 23 ${e.message}")
            }
        }
    }
}
