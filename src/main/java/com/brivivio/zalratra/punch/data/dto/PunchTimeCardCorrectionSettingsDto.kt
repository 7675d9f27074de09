/*
 * Moshi-parsed server settings for time card corrections: whether they are enabled, length limits
 * and whether a note or reason is required, time bounds and a format kept as raw strings, and
 * string lists of allowed punch types and disabled statuses.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Boolean and Int fields have no defaults, so Moshi rejects JSON lacking them, while absent
 * nullable fields become null.
 */
@JsonClass(generateAdapter = true)
data class PunchTimeCardCorrectionSettingsDto(
    @Json(name = "enabled")
    val enabled: Boolean,
    @Json(name = "timeZone")
    val timeZone: String?,
    @Json(name = "maxPunchNoteLength")
    val maxPunchNoteLength: Int,
    @Json(name = "maxRequestReasonLength")
    val maxRequestReasonLength: Int,
    @Json(name = "maxPunchEventTimeForNonRemoval")
    val maxPunchEventTimeForNonRemoval: String?,
    @Json(name = "minApplyToDateOfExistingPunch")
    val minApplyToDateOfExistingPunch: String?,
    @Json(name = "minPunchEventTimeForPunchCreation")
    val minPunchEventTimeForPunchCreation: String?,
    @Json(name = "punchNoteRequired")
    val punchNoteRequired: Boolean,
    @Json(name = "punchTypesAllowed")
    val punchTypesAllowed: List<String>?,
    @Json(name = "disabledStatuses")
    val disabledStatuses: List<String>?,
    @Json(name = "requestReasonRequired")
    val requestReasonRequired: Boolean,
    @Json(name = "formatTime")
    val formatTime: String?
)
