package com.dalvoza.androidsdk.core.telemetry.listeners

import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException

/**
 * Told when a cached telemetry event is deleted, or why it could not be.
 */
interface DSMDeleteEventListener {

    fun onSuccess(eventId: String)

    fun onError(exception: DSMTelemetryException)
}
