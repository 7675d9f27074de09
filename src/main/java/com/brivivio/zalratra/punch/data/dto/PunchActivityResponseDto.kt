/*
 * Holds one punch activity entry decoded by Moshi from JSON, keeping dates and time zone as raw
 * strings and nesting the missed-punch, punch and pending-correction payloads.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so absent JSON keys decode as null; the activityType key fills
 * activityTypeCodeName.
 */
@JsonClass(generateAdapter = true)
data class PunchActivityResponseDto(
    @Json(name = "activityType")
    val activityTypeCodeName: String? = null,
    @Json(name = "activityDate")
    val activityDate: String? = null,
    @Json(name = "timeZone")
    val timeZone: String? = null,
    @Json(name = "applyToDate")
    val applyToDate: String? = null,
    @Json(name = "missedPunch")
    val missedPunch: MissedPunchResponseDto? = null,
    @Json(name = "punch")
    val punch: PunchResponseDto? = null,
    @Json(name = "addPunch")
    val addPunch: PendingCorrectionResponseDto? = null
)
