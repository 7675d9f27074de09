package com.dalvoza.androidsdk.core.telemetry.models

import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryEnvironment

/**
 * Where telemetry events go: the instrumentation key and the telemetry environment, which follows
 * the SDK's environment.
 */
data class DSMTelemetryConfig(
    val instrumentationKey: String,
    var environment: DSMTelemetryEnvironment,
)
