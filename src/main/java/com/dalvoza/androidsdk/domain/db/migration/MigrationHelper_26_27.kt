/*
 * Rebuilds envelopeTab and templateTab for schema version 27, turning documentId and recipientId
 * from numbers into TEXT NOT NULL and adding five nullable anchor columns. migrate_26_27 runs one
 * rebuild per table, envelope first. Each rebuild snapshots the table into a TEMP copy, drops the
 * real table and recreates it through its create helper. It then copies every snapshot row through
 * a cursor with the two ids rewritten as strings, and drops the snapshot. The drop must come
 * before the create helper, because its CREATE TABLE IF NOT EXISTS would otherwise keep the old
 * definition.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

/**
 * Holds no state; the migration is reached through the companion as
 * MigrationHelper_26_27.migrate_26_27(database).
 */
internal class MigrationHelper_26_27 {

    companion object{

        /**
         * Log tag used by every error message in this migration.
         */
        private const val TAG: String = "MigrationHelper_26_27"

        /**
         * Rebuilds envelopeTab, then templateTab. Each step logs and rethrows its own
         * SQLiteException, which is logged and rethrown here too. Any exception from the envelope
         * step skips the template step. Other exceptions are only logged, so the caller returns
         * normally for them.
         */
        fun migrate_26_27(database: SupportSQLiteDatabase) {
            try {
                migrateEnvelopeTabTable(database)
                migrateTemplateTabTable(database)
            }
            catch (ex: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 26 to version 27 ${ex.message}")
                throw ex
            } catch (e: Exception) {
                // Exceptions other than SQLiteException stop here after logging, so a rebuild that
                // failed that way leaves the remaining table unchanged while the caller sees a
                // normal return.
                DSMLog.e(TAG, "Failed to migrate database version 26 to version 27 ${e.message}")
            }
        }

        // Recreates the table with TEXT document and recipient ids and copies the existing rows over
        private fun migrateEnvelopeTabTable(db: SupportSQLiteDatabase) {
            // Only SQLiteException is caught here; any other exception passes straight up to
            // migrate_26_27.
            try {
                // The old rows are copied to a temporary table and read from there through this
                // cursor, so dropping and recreating the table below does not change what it reads.
                db.execSQL("CREATE TEMP TABLE `envelopeTab_old` AS SELECT * FROM `envelopeTab`")
                // use closes the cursor when the block ends, including through the early return
                // below and any thrown exception.
                db.query(
                    "SELECT * FROM envelopeTab_old"
                ).use { cursor ->
                    if (!cursor.moveToFirst()) {
                        // Even with no rows the table is rebuilt so the new column types exist,
                        // and the snapshot is dropped here because the return leaves the function
                        // and skips the drop after the use block.
                        db.execSQL("DROP TABLE IF EXISTS `envelopeTab`")
                        createEnvelopeTabTable(db)
                        db.execSQL("DROP TABLE IF EXISTS `envelopeTab_old`")
                        return
                    }

                    // Dropping the table also drops its indexes, which lets createEnvelopeTabTable
                    // recreate them under the same names; without the drop, IF NOT EXISTS would
                    // leave the old table with its numeric id columns in place.
                    db.execSQL("DROP TABLE IF EXISTS `envelopeTab`")

                    createEnvelopeTabTable(db)

                    // A do-while is used because moveToFirst above has already placed the cursor
                    // on the first row; a while loop on moveToNext would skip that row.
                    do {
                        val values = ContentValues()
                        // The old id is copied explicitly, so existing rows keep their keys and
                        // AUTOINCREMENT continues from the largest copied id, for example after
                        // ids 3 and 7 the next new row gets 8.
                        values.put("id", cursor.getInt(cursor.getColumnIndex("id")))
                        // The id is read as a long and written as its decimal text, so a stored 12
                        // becomes "12" in the new TEXT column; on the framework SQLite cursor a
                        // NULL reads as 0 and becomes "0".
                        values.put("documentId", cursor.getLong(cursor.getColumnIndex("documentId")).toString())
                        values.put("recipientId", cursor.getLong(cursor.getColumnIndex("recipientId")).toString())
                        values.put("envelopeId", cursor.getString(cursor.getColumnIndex("envelopeId")))
                        // getInt and getFloat on the framework SQLite cursor read NULL as 0, so a
                        // NULL in these nullable numeric columns is written back as 0 or 0.0,
                        // while the getString columns keep NULL.
                        values.put("xPosition", cursor.getInt(cursor.getColumnIndex("xPosition")))
                        values.put("yPosition", cursor.getInt(cursor.getColumnIndex("yPosition")))
                        values.put("height", cursor.getFloat(cursor.getColumnIndex("height")))
                        values.put("width", cursor.getFloat(cursor.getColumnIndex("width")))
                        values.put("type", cursor.getInt(cursor.getColumnIndex("type")))
                        values.put("tabIdUuid", cursor.getString(cursor.getColumnIndex("tabIdUuid")))
                        values.put("tabLabel", cursor.getString(cursor.getColumnIndex("tabLabel")))
                        values.put("pageNumber", cursor.getInt(cursor.getColumnIndex("pageNumber")))
                        values.put("name", cursor.getString(cursor.getColumnIndex("name")))
                        values.put("optional", cursor.getInt(cursor.getColumnIndex("optional")))
                        values.put("groupName", cursor.getString(cursor.getColumnIndex("groupName")))
                        values.put("value", cursor.getString(cursor.getColumnIndex("value")))
                        values.put("locked", cursor.getInt(cursor.getColumnIndex("locked")))
                        values.put("validationPattern", cursor.getString(cursor.getColumnIndex("validationPattern")))
                        values.put("validationMessage", cursor.getString(cursor.getColumnIndex("validationMessage")))
                        values.put("DSStampType", cursor.getInt(cursor.getColumnIndex("DSStampType")))
                        values.put("maxLength", cursor.getInt(cursor.getColumnIndex("maxLength")))
                        values.put("scaleValue", cursor.getFloat(cursor.getColumnIndex("scaleValue")))
                        values.put("paymentsAvailable", cursor.getInt(cursor.getColumnIndex("paymentsAvailable")))
                        values.put("disableAutoSize", cursor.getInt(cursor.getColumnIndex("disableAutoSize")))
                        values.put("font", cursor.getString(cursor.getColumnIndex("font")))
                        values.put("fontColor", cursor.getString(cursor.getColumnIndex("fontColor")))
                        // Nothing is put for the five anchor columns, so they are NULL in every
                        // copied row.
                        values.put("fontSize", cursor.getString(cursor.getColumnIndex("fontSize")))
                        // A row that breaks the unique index or a NOT NULL column is skipped, and
                        // the rows after it are still copied.
                        db.insert("envelopeTab", SQLiteDatabase.CONFLICT_IGNORE, values)
                    } while (cursor.moveToNext())
                }
                // Runs after use has closed the cursor. The snapshot is created without IF NOT
                // EXISTS, so leaving it behind would make a second CREATE TEMP TABLE of the same
                // name fail.
                db.execSQL("DROP TABLE IF EXISTS `envelopeTab_old`")
            }
            catch (ex: SQLiteException) {
                // The error is logged and rethrown, so the caller's transaction is rolled back
                // and the old rows are kept.
                DSMLog.e(TAG, "SQLiteException in migrate from database version 26 to version 27 ${ex.message}")
                throw ex
            }
        }

        /**
         * Defines the version 27 shape of envelopeTab. Because of IF NOT EXISTS it has an effect
         * only once the old table is gone, so callers must drop first. Rows cascade away when
         * their envelope row is deleted, when SQLite foreign keys are enabled on the connection.
         */
        private fun createEnvelopeTabTable(db: SupportSQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `envelopeTab` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`documentId` TEXT NOT NULL, " +
                        "`recipientId` TEXT NOT NULL, " +
                        "`envelopeId` TEXT NOT NULL, " +
                        "`xPosition` INTEGER, " +
                        "`yPosition` INTEGER, " +
                        "`height` REAL, " +
                        "`width` REAL, " +
                        "`type` INTEGER NOT NULL, " +
                        "`tabIdUuid` TEXT NOT NULL, " +
                        "`tabLabel` TEXT, " +
                        "`pageNumber` INTEGER, " +
                        "`name` TEXT, " +
                        "`optional` INTEGER, " +
                        "`groupName` TEXT, " +
                        "`value` TEXT, " +
                        "`locked` INTEGER, " +
                        "`validationPattern` TEXT, " +
                        "`validationMessage` TEXT, " +
                        "`DSStampType` INTEGER, " +
                        "`maxLength` INTEGER, " +
                        "`scaleValue` REAL, " +
                        "`paymentsAvailable` INTEGER, " +
                        "`disableAutoSize` INTEGER, " +
                        "`font` TEXT, " +
                        "`fontColor` TEXT, " +
                        "`fontSize` TEXT, " +
                        "`anchorString` TEXT, " +
                        "`anchorUnits` TEXT, " +
                        "`anchorXOffset` INTEGER, " +
                        "`anchorYOffset` INTEGER, " +
                        "`anchorIgnoreIfNotPresent` INTEGER, " +
                        "FOREIGN KEY(`envelopeId`) REFERENCES `envelope`(`envelopeId`) ON UPDATE NO ACTION ON DELETE CASCADE )"
            )
            // Allows at most one tab per envelope, recipient and tabIdUuid. A repeated combination
            // in the old rows is skipped by the copy.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_envelopeTab_envelopeId_recipientId_tabIdUuid` ON `envelopeTab` (`envelopeId`, `recipientId`, `tabIdUuid`)")
            // These three plain indexes speed lookups by a single column and never reject a copied
            // row; only the unique index above can.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_envelopeTab_documentId` ON `envelopeTab` (`documentId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_envelopeTab_recipientId` ON `envelopeTab` (`recipientId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_envelopeTab_envelopeId` ON `envelopeTab` (`envelopeId`)")
        }

        // Recreates the table with TEXT document and recipient ids and copies the existing rows over
        private fun migrateTemplateTabTable(db: SupportSQLiteDatabase) {
            // Follows the same steps as migrateEnvelopeTabTable, with templateId in place of
            // envelopeId and no paymentsAvailable column.
            try {
                // As with envelopeTab, the old rows are read from a temporary copy.
                db.execSQL("CREATE TEMP TABLE `templateTab_old` AS SELECT * FROM `templateTab`")
                db.query(
                    "SELECT * FROM templateTab_old"
                ).use { cursor ->
                    if (!cursor.moveToFirst()) {
                        // As in the envelope case, the empty table is still rebuilt and the
                        // snapshot is dropped before the return skips the later drop.
                        db.execSQL("DROP TABLE IF EXISTS `templateTab`")
                        createTemplateTabTable(db)
                        db.execSQL("DROP TABLE IF EXISTS `templateTab_old`")
                        return
                    }

                    // Must come before createTemplateTabTable, whose IF NOT EXISTS would otherwise
                    // keep the old definition and indexes.
                    db.execSQL("DROP TABLE IF EXISTS `templateTab`")

                    createTemplateTabTable(db)

                    do {
                        val values = ContentValues()
                        // Copying id keeps existing keys, and rows inserted later continue above
                        // the largest one.
                        values.put("id", cursor.getInt(cursor.getColumnIndex("id")))
                        // As for envelopeTab, a stored 40 is written as "40" in the TEXT column.
                        values.put("documentId", cursor.getLong(cursor.getColumnIndex("documentId")).toString())
                        values.put("recipientId", cursor.getLong(cursor.getColumnIndex("recipientId")).toString())
                        values.put("templateId", cursor.getString(cursor.getColumnIndex("templateId")))
                        values.put("xPosition", cursor.getInt(cursor.getColumnIndex("xPosition")))
                        values.put("yPosition", cursor.getInt(cursor.getColumnIndex("yPosition")))
                        values.put("height", cursor.getFloat(cursor.getColumnIndex("height")))
                        values.put("width", cursor.getFloat(cursor.getColumnIndex("width")))
                        values.put("type", cursor.getInt(cursor.getColumnIndex("type")))
                        values.put("tabIdUuid", cursor.getString(cursor.getColumnIndex("tabIdUuid")))
                        values.put("tabLabel", cursor.getString(cursor.getColumnIndex("tabLabel")))
                        values.put("pageNumber", cursor.getInt(cursor.getColumnIndex("pageNumber")))
                        values.put("name", cursor.getString(cursor.getColumnIndex("name")))
                        values.put("optional", cursor.getInt(cursor.getColumnIndex("optional")))
                        values.put("groupName", cursor.getString(cursor.getColumnIndex("groupName")))
                        values.put("locked", cursor.getInt(cursor.getColumnIndex("locked")))
                        values.put("validationPattern", cursor.getString(cursor.getColumnIndex("validationPattern")))
                        values.put("validationMessage", cursor.getString(cursor.getColumnIndex("validationMessage")))
                        values.put("value", cursor.getString(cursor.getColumnIndex("value")))
                        values.put("DSStampType", cursor.getInt(cursor.getColumnIndex("DSStampType")))
                        values.put("maxLength", cursor.getInt(cursor.getColumnIndex("maxLength")))
                        values.put("scaleValue", cursor.getFloat(cursor.getColumnIndex("scaleValue")))
                        values.put("disableAutoSize", cursor.getInt(cursor.getColumnIndex("disableAutoSize")))
                        values.put("font", cursor.getString(cursor.getColumnIndex("font")))
                        values.put("fontColor", cursor.getString(cursor.getColumnIndex("fontColor")))
                        // The five anchor columns are left out and start NULL in each copied row.
                        values.put("fontSize", cursor.getString(cursor.getColumnIndex("fontSize")))
                        // As above, a unique-index or NOT NULL violation skips only that row.
                        db.insert("templateTab", SQLiteDatabase.CONFLICT_IGNORE, values)
                    } while (cursor.moveToNext())
                }
                // Dropped after the cursor closes, so a later CREATE TEMP TABLE `templateTab_old`
                // does not hit an existing table.
                db.execSQL("DROP TABLE IF EXISTS `templateTab_old`")
            }
            catch (ex: SQLiteException) {
                // Logged here and again by migrate_26_27, which rethrows it as well.
                DSMLog.e(TAG, "SQLiteException in migrate from database version 26 to version 27 ${ex.message}")
                throw ex
            }
        }

        /**
         * Defines the version 27 templateTab, matching envelopeTab except for templateId, its
         * cascade from template and the absent paymentsAvailable column; like the envelope helper
         * it has an effect only after the old table is dropped.
         */
        private fun createTemplateTabTable(db: SupportSQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `templateTab` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`documentId` TEXT NOT NULL, " +
                        "`recipientId` TEXT NOT NULL, " +
                        "`templateId` TEXT NOT NULL, " +
                        "`xPosition` INTEGER, " +
                        "`yPosition` INTEGER, " +
                        "`height` REAL, " +
                        "`width` REAL, " +
                        "`type` INTEGER NOT NULL, " +
                        "`tabIdUuid` TEXT NOT NULL, " +
                        "`tabLabel` TEXT, " +
                        "`pageNumber` INTEGER, " +
                        "`name` TEXT, " +
                        "`optional` INTEGER, " +
                        "`groupName` TEXT, " +
                        "`locked` INTEGER, " +
                        "`validationPattern` TEXT, " +
                        "`validationMessage` TEXT, " +
                        "`value` TEXT, " +
                        "`DSStampType` INTEGER, " +
                        "`maxLength` INTEGER, " +
                        "`scaleValue` REAL, " +
                        "`disableAutoSize` INTEGER, " +
                        "`font` TEXT, " +
                        "`fontColor` TEXT, " +
                        "`fontSize` TEXT, " +
                        "`anchorString` TEXT, " +
                        "`anchorUnits` TEXT, " +
                        "`anchorXOffset` INTEGER, " +
                        "`anchorYOffset` INTEGER, " +
                        "`anchorIgnoreIfNotPresent` INTEGER, " +
                        "FOREIGN KEY(`templateId`) REFERENCES `template`(`templateId`) ON UPDATE NO ACTION ON DELETE CASCADE )"
            )
            // Allows at most one tab per template, recipient and tabIdUuid. A duplicate in the old
            // rows is skipped by the copy.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_templateTab_templateId_recipientId_tabIdUuid` ON `templateTab` (`templateId`, `recipientId`, `tabIdUuid`)")
            // As for envelopeTab, these non-unique indexes only speed lookups and reject no rows.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_templateTab_documentId` ON `templateTab` (`documentId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_templateTab_recipientId` ON `templateTab` (`recipientId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_templateTab_templateId` ON `templateTab` (`templateId`)")
        }
    }

}
