package com.dalvoza.androidsdk.domain.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

/**
 * Step from database version 13 to 17. Like MIGRATION_1_13 in DocuSignSdkDb, it leaves the schema
 * as it is, so that a version-13 file can go on through the later steps.
 */
class MigrationHelper {
    companion object {
        private const val TAG = "MigrationHelper"

        fun migrate_13_17(database: SupportSQLiteDatabase) {
            DSMLog.d(TAG, "Database version 13 moved to 17 at ${database.path}")
        }
    }
}
