/*
 * Adds a nullable TEXT column to envelopeRecipient and a nullable INTEGER column to envelopeTab
 * for the step from schema version 18 to 19.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_18_19 {

    companion object {

        private const val TAG = "MigrationHelper_18_19"

        fun migrate_18_19(database: SupportSQLiteDatabase) {
            // One try covers both statements, so a failure in the first skips the second; errors
            // are logged, not rethrown, and the method returns normally.
            try {
                database.execSQL("ALTER TABLE `envelopeRecipient` ADD COLUMN `recipientSignatureProvider` TEXT")

                database.execSQL("ALTER TABLE `envelopeTab` ADD COLUMN `paymentsAvailable` INTEGER")
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 18 to version 19 ${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 18 to version 19 ${e.message}")
            }
        }
    }
}
