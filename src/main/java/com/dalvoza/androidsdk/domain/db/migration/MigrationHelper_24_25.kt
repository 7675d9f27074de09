package com.dalvoza.androidsdk.domain.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

/**
 * Step from database version 24 to 25. Like MIGRATION_1_13 in DocuSignSdkDb, it leaves the schema
 * as it is, so that a version-24 file can go on through the later steps.
 */
class MigrationHelper_24_25 {
    companion object {
        private const val TAG = "MigrationHelper_24_25"

        fun migrate_24_25(database: SupportSQLiteDatabase) {
            DSMLog.d(TAG, "Database version 24 moved to 25 at ${database.path}")
        }
    }
}
