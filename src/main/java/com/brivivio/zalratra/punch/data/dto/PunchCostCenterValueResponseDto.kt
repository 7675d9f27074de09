/*
 * Cost center value decoded by Moshi; code must be present and non-null, description may be null.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PunchCostCenterValueResponseDto(
    @Json(name = "code") val code: String,
    @Json(name = "description") val description: String?
)
