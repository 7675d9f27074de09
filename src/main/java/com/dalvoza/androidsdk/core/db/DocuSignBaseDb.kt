package com.dalvoza.androidsdk.core.db

import androidx.room.RoomDatabase

import com.dalvoza.androidsdk.core.telemetry.db.dao.TelemetryEventDao

/**
 * The part of the SDK database that the core module uses: the telemetry events waiting to be sent.
 * DSMCore holds it once DocuSign.init has set it up.
 */
abstract class DocuSignBaseDb : RoomDatabase() {

    abstract fun telemetryEventDao(): TelemetryEventDao
}
