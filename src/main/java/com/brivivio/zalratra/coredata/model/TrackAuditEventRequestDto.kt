/*
 * Carries an audit event request serialized by a Moshi-generated adapter; every field is non-null,
 * so each must be supplied.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackAuditEventRequestDto(
    @Json(name = "TrackingId") val trackingId: String,
    @Json(name = "EventType") val eventType: AuditEvent,
    @Json(name = "Username") val username: String,
    @Json(name = "IpAddress") val ipAddress: String
)
