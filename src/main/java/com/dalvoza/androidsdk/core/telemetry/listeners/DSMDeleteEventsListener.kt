package com.dalvoza.androidsdk.core.telemetry.listeners

import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException

/**
 * Told when all cached telemetry events are deleted, or why it could not be.
 */
interface DSMDeleteEventsListener {

    fun onSuccess()

    fun onError(exception: DSMTelemetryException)
}
