/*
 * Adds the same four nullable columns, an INTEGER disableAutoSize and TEXT font, fontColor and
 * fontSize, to both envelopeTab and templateTab for the step from schema version 19 to 20;
 * existing rows get NULL in each.
 */
package com.dalvoza.androidsdk.domain.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

class MigrationHelper_19_20 {

    companion object {

        private const val TAG = "MigrationHelper_19_20"

        fun migrate_19_20(database: SupportSQLiteDatabase) {
            // The eight statements run in order inside one try, so the first that throws stops the
            // rest; for example, a column that already exists makes ADD COLUMN fail and leaves the
            // later columns unadded.
            try {
                database.execSQL("ALTER TABLE `envelopeTab` ADD COLUMN `disableAutoSize` INTEGER")
                database.execSQL("ALTER TABLE `envelopeTab` ADD COLUMN `font` TEXT")
                database.execSQL("ALTER TABLE `envelopeTab` ADD COLUMN `fontColor` TEXT")
                database.execSQL("ALTER TABLE `envelopeTab` ADD COLUMN `fontSize` TEXT")

                database.execSQL("ALTER TABLE `templateTab` ADD COLUMN `disableAutoSize` INTEGER")
                database.execSQL("ALTER TABLE `templateTab` ADD COLUMN `font` TEXT")
                database.execSQL("ALTER TABLE `templateTab` ADD COLUMN `fontColor` TEXT")
                database.execSQL("ALTER TABLE `templateTab` ADD COLUMN `fontSize` TEXT")
            } catch (e: SQLiteException) {
                DSMLog.e(TAG, "SQLiteException in migrate from database version 19 to version 20 ${e.message}")
            } catch (e: Exception) {
                DSMLog.e(TAG, "Failed to migrate database version 19 to version 20 ${e.message}")
            }
        }
    }
}
