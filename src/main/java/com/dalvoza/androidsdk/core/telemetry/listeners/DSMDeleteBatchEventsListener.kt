package com.dalvoza.androidsdk.core.telemetry.listeners

import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException

/**
 * Told when a batch of cached telemetry events is deleted, or why it could not be.
 */
interface DSMDeleteBatchEventsListener {

    fun onSuccess()

    fun onError(exception: DSMTelemetryException)
}
