/*
 * Marks a Room auto-migration that needs no extra steps, since the class implements
 * AutoMigrationSpec and overrides nothing.
 */
package com.brivivio.zalratra.punchv2impl.data.database.migrations

import androidx.room.migration.AutoMigrationSpec

class PunchDatabaseV2Migration1To2: AutoMigrationSpec
