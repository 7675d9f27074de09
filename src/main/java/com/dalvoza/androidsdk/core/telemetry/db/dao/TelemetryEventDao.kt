package com.dalvoza.androidsdk.core.telemetry.db.dao

import com.dalvoza.androidsdk.core.telemetry.db.models.DbTelemetryEvent
import io.reactivex.Single

/**
 * Data access for the telemetryEvent table. isAppEvent selects the app's own events or the SDK's.
 */
interface TelemetryEventDao {

    fun cacheEvent(event: DbTelemetryEvent)

    fun deleteEvent(eventId: String, isAppEvent: Boolean)

    fun deleteAllEvents(isAppEvent: Boolean)

    fun deleteBatchEvents(batchLimit: Int, isAppEvent: Boolean)

    fun getEvent(eventId: String, isAppEvent: Boolean): Single<DbTelemetryEvent>

    fun getAllEvents(isAppEvent: Boolean): Single<List<DbTelemetryEvent>>

    fun getBatchEvents(batchLimit: Int, isAppEvent: Boolean): Single<List<DbTelemetryEvent>>
}
