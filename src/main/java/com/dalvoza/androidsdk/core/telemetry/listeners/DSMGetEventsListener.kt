package com.dalvoza.androidsdk.core.telemetry.listeners

import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvent

/**
 * Told when all cached telemetry events are read, or why it could not be.
 */
interface DSMGetEventsListener {

    fun onSuccess(events: List<DSMTelemetryEvent>)

    fun onError(exception: DSMTelemetryException)
}
