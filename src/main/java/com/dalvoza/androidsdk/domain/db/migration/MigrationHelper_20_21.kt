package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

/**
 * Migration helper class for database migration from version 20 to version 21.
 *
 * This class contains the migration logic to upgrade the database schema from version 20 to version 21.
 * It creates multiple unique indices for various tables.
 */
class MigrationHelper_20_21 {
    companion object {
        private const val TAG = "MigrationHelper_20_21"

        /**
         * Migrates the database schema from version 20 to version 21.
         *
         * @param database The SupportSQLiteDatabase instance to be migrated.
         */
        fun migrate_20_21(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets each statement run again without error. A unique index still
            // fails to build if existing rows already repeat a key, for example two
            // envelopeRecipient rows with the same envelopeId and recipientId. That
            // SQLiteException is logged, and the other indices are still created.
            // The index names follow Room's index_<table>_<columns> pattern.
            execLogged(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_envelopeRecipient_envelopeId_recipientId` " +
                    "ON `envelopeRecipient` (`envelopeId`, `recipientId`)",
            )

            // SQLite treats NULLs as distinct in a unique index, so rows with a NULL key
            // column never conflict.
            execLogged(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_envelopeTab_envelopeId_recipientId_tabIdUuid` " +
                    "ON `envelopeTab` (`envelopeId`, `recipientId`, `tabIdUuid`)",
            )

            execLogged(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_envelopeDocument_envelopeId_documentId` " +
                    "ON `envelopeDocument` (`envelopeId`, `documentId`)",
            )

            execLogged(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_envelopeCustomFields_envelopeId_fieldId` " +
                    "ON `envelopeCustomFields` (`envelopeId`, `fieldId`)",
            )

            // Because text is part of the key, list items of one tab may share a tabIdUuid as
            // long as their text differs.
            execLogged(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_envelopeTabListItem_envelopeId_tabIdUuid_text` " +
                    "ON `envelopeTabListItem` (`envelopeId`, `tabIdUuid`, `text`)",
            )

            execLogged(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_templateRecipient_templateId_recipientId` " +
                    "ON `templateRecipient` (`templateId`, `recipientId`)",
            )

            execLogged(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_templateDocument_templateId_documentId` " +
                    "ON `templateDocument` (`templateId`, `documentId`)",
            )

            execLogged(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_templateCustomFields_templateId_fieldId` " +
                    "ON `templateCustomFields` (`templateId`, `fieldId`)",
            )
        }

        private fun execLogged(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 20 to version 21 ${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 20 to version 21 ${e.message}")
            }
        }
    }
}
