package com.dalvoza.androidsdk.core.telemetry.listeners

import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvent

/**
 * Told when one cached telemetry event is read, or why it could not be.
 */
interface DSMGetEventListener {

    fun onSuccess(event: DSMTelemetryEvent)

    fun onError(exception: DSMTelemetryException)
}
