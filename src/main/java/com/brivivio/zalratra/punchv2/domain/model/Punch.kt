/*
 * Holds one punch as an immutable value: time, type, status, cost centers and policy violations,
 * with note, photo, location and validity optional.
 */
package com.brivivio.zalratra.punchv2.domain.model

import java.time.ZonedDateTime

data class Punch(
    val id: String,
    val isManual: Boolean,
    val punchTime: ZonedDateTime,
    val type: PunchType,
    val status: PunchStatus,
    val note: String?,
    val photoHandleId: String?,
    val costCenters: List<String>,
    val isValid: Boolean?,
    val policyViolations: List<PolicyViolation>,
    val geolocation: GeoLocation?
)
