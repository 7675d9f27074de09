package com.dalvoza.androidsdk.core.telemetry.models

/**
 * Where a telemetry event comes from: the telemetry environment, the site and the application.
 */
data class DSMClientContext(
    val environment: String?,
    val site: String?,
    val application: String?,
)
