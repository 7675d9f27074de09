package com.dalvoza.androidsdk.core.telemetry.models

/**
 * One telemetry event as cached and sent: category and name say what happened, data holds its
 * properties, and traceToken ties it to a REST call when there is one.
 */
data class DSMTelemetryEvent(
    val clientContext: DSMClientContext?,
    val eventCategory: String?,
    val eventName: String?,
    val eventType: String?,
    val data: Map<String, String>?,
    val appVersion: String?,
    val traceToken: String?,
)
