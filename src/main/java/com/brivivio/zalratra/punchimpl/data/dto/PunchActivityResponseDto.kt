/*
 * Holds one punch activity decoded with kotlinx.serialization, with optional nested missed-punch,
 * punch and pending-correction records.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an absent JSON key leaves it null; the key activityType
 * fills activityTypeCodeName.
 */
@Serializable
data class PunchActivityResponseDto(
    @SerialName("activityType") val activityTypeCodeName: String? = null,
    val activityDate: String? = null,
    val timeZone: String? = null,
    val applyToDate: String? = null,
    val missedPunch: MissedPunchResponseDto? = null,
    val punch: PunchResponseDto? = null,
    val addPunch: PendingCorrectionResponseDto? = null,
)
