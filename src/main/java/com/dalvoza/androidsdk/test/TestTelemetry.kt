package com.dalvoza.androidsdk.test

/**
 * The log tag of the SDK's test telemetry listeners.
 */
internal object TestTelemetry {
    const val TAG = "TestTelemetry"
}
