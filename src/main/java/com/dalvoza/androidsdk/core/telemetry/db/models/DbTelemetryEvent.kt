package com.dalvoza.androidsdk.core.telemetry.db.models

/**
 * A telemetry event waiting to be sent, one row of the telemetryEvent table. data is stored as
 * JSON, and isAppEvent tells the app's own events from the SDK's.
 */
data class DbTelemetryEvent(
    var eventId: String,
    var environment: String? = null,
    var site: String? = null,
    var application: String? = null,
    var eventCategory: String? = null,
    var eventName: String? = null,
    var eventType: String? = null,
    var data: Map<String, String>? = null,
    var appVersion: String? = null,
    var timeStamp: Long = System.currentTimeMillis(),
    var traceToken: String? = null,
    var isAppEvent: Boolean? = null,
)
