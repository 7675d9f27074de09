/*
 * Rebuilds telemetry events in their sending form from cached database rows, either one at a time
 * or as a list.
 */
package com.dalvoza.androidsdk.core.telemetry.dto

import com.dalvoza.androidsdk.core.telemetry.db.models.DbTelemetryEvent
import com.dalvoza.androidsdk.core.telemetry.models.DSMClientContext
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvent

/**
 * Turns cached telemetryEvent rows back into events.
 */
class TelemetryEventDto {

    /**
     * eventId, timeStamp and isAppEvent are not carried over. Environment, site and application
     * always go into a new client context, even when all three are null.
     */
    fun getEventFromDb(dbTelemetryEvent: DbTelemetryEvent): DSMTelemetryEvent =
        DSMTelemetryEvent(
            DSMClientContext(
                dbTelemetryEvent.environment,
                dbTelemetryEvent.site,
                dbTelemetryEvent.application,
            ),
            dbTelemetryEvent.eventCategory,
            dbTelemetryEvent.eventName,
            dbTelemetryEvent.eventType,
            dbTelemetryEvent.data,
            dbTelemetryEvent.appVersion,
            dbTelemetryEvent.traceToken,
        )

    /**
     * The rows keep their order, and an empty list gives an empty list.
     */
    fun getEventsFromDb(dbTelemetryEvents: List<DbTelemetryEvent>): List<DSMTelemetryEvent> =
        dbTelemetryEvents.map { getEventFromDb(it) }
}
