/*
 * Decodes one punch activity from JSON, which may carry a missed punch, a punch or a pending
 * correction.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent JSON keys still decode; the JSON key activityType
 * fills activityTypeCodeName.
 */
@Serializable
data class PunchActivityResponseDto(
    @SerialName("activityType")
    val activityTypeCodeName: String? = null,
    val activityDate: String? = null,
    val timeZone: String? = null,
    val applyToDate: String? = null,
    val missedPunch: MissedPunchResponseDto? = null,
    val punch: PunchResponseDto? = null,
    val addPunch: PendingCorrectionResponseDto? = null,
)
