/*
 * Models the add-punch reply: a missing submit list becomes empty, and a missing punch becomes
 * null.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPunchResponseDto(
    @Json(name = "submitPunchResponse") val submitPunchResponse: List<SubmitPunchResponseDto> = emptyList(),
    @Json(name = "punch") val punch: PunchStateResponseDto? = null
)
