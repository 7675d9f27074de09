/*
 * Adds nullable combinedDocumentId and combinedDocumentUri TEXT columns to envelope, then creates
 * the envelopePage table and its two indexes. The column additions go through execLogged, which
 * logs a SQLiteException and moves on. The table creation calls execSQL directly, so an error
 * there reaches the catch blocks in migrate_34_35, which log it and return without rethrowing.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_34_35 {

    companion object {
        private const val TAG = "MigrationHelper_34_35"

        fun migrate_34_35(database: SupportSQLiteDatabase) {
            try {
                // The envelope columns come first. Each is added on its own and a failure, such as
                // a column that already exists, is only logged, so the page table is still created.
                execLogged(database, "ALTER TABLE `envelope` ADD COLUMN `combinedDocumentId` TEXT")
                execLogged(database, "ALTER TABLE `envelope` ADD COLUMN `combinedDocumentUri` TEXT")
                createEnvelopePageTable(database)
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 34 to version 35" +
                        " ${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 34 to version 35" +
                        " ${e.message}")
            }
        }

        /**
         * Only SQLiteException is caught here; any other exception propagates to the generic catch
         * in migrate_34_35 and skips createEnvelopePageTable.
         */
        private fun execLogged(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 34 to version 35" +
                        " ${e.message}")
            }
        }

        /**
         * IF NOT EXISTS lets a rerun pass over a table or index that already exists, but if CREATE
         * TABLE throws, the index statements after it never run. Pages are deleted with their
         * envelope through the cascade. The unique index allows one row per pageId within an
         * envelope, so a second insert with envelopeId "A" and pageId 3 fails.
         */
        private fun createEnvelopePageTable(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `envelopePage` (`id` INTEGER " +
                    "PRIMARY KEY AUTOINCREMENT NOT NULL, `combinedDocumentId` TEXT NOT NULL, " +
                    "`envelopeId` TEXT NOT NULL, `pageHeight` INTEGER, `pageWidth` INTEGER, " +
                    "`dip` TEXT, `pageId` INTEGER NOT NULL, `uri` TEXT, " +
                    "`bitmapWidth` INTEGER NOT NULL, `bitmapHeight` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`envelopeId`) REFERENCES `envelope`(`envelopeId`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE )")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_envelopePage_envelopeId` " +
                    "ON `envelopePage` (`envelopeId`)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                    "`index_envelopePage_envelopeId_pageId` ON `envelopePage` " +
                    "(`envelopeId`, `pageId`)")
        }
    }
}
