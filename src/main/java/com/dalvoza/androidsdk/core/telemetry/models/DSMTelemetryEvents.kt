package com.dalvoza.androidsdk.core.telemetry.models

/**
 * Body of a telemetry upload: a batch of events.
 */
data class DSMTelemetryEvents(
    val events: List<DSMTelemetryEvent>,
)
