package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request DTO for punch card corrections
 */
@JsonClass(generateAdapter = true)
data class PunchCardCorrectionRequestDto(
    @Json(name = "correctionType")
    val correctionType: String,

    @Json(name = "punchId")
    val punchId: Int? = null,

    @Json(name = "punchType")
    val punchType: String? = null,

    @Json(name = "punchEventTime")
    val punchEventTime: String? = null,

    @Json(name = "missedPunchEventId")
    val missedPunchEventId: Int? = null,

    @Json(name = "costCenterDetailIdS")
    val costCenterDetailIds: List<Int> = emptyList(),

    @Json(name = "employeeNote")
    val employeeNote: String? = null,

    @Json(name = "requestComment")
    val requestComment: String? = null
)
