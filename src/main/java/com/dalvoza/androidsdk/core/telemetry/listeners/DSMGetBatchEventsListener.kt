package com.dalvoza.androidsdk.core.telemetry.listeners

import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvent

/**
 * Told when a batch of cached telemetry events is read, or why it could not be.
 */
interface DSMGetBatchEventsListener {

    fun onSuccess(events: List<DSMTelemetryEvent>)

    fun onError(exception: DSMTelemetryException)
}
