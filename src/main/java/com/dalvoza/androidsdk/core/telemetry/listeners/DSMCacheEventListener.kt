package com.dalvoza.androidsdk.core.telemetry.listeners

import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException

/**
 * Told when a telemetry event is cached, or why it could not be.
 */
interface DSMCacheEventListener {

    fun onSuccess(eventId: String)

    fun onError(exception: DSMTelemetryException)
}
