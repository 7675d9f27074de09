package com.dalvoza.androidsdk.domain.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvoza.androidsdk.core.util.DSMLog

/**
 * Step from database version 17 to 18. Like MIGRATION_1_13 in DocuSignSdkDb, it leaves the schema
 * as it is, so that a version-17 file can go on through the later steps.
 */
class MigrationHelper_17_18 {
    companion object {
        private const val TAG = "MigrationHelper_17_18"

        fun migrate_17_18(database: SupportSQLiteDatabase) {
            DSMLog.d(TAG, "Database version 17 moved to 18 at ${database.path}")
        }
    }
}
