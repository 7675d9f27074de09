package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Null defaults let decoding succeed when the response omits any field.
 */
@JsonClass(generateAdapter = true)
data class LaborLevelDescriptionResponseDto(
    @Json(name = "code") val code: Int? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "editable") val editable: Boolean? = null,
    @Json(name = "value") val value: String? = null,
    @Json(name = "laborLevelDetailDescription") val laborLevelDetailDescription: String? = null,
)
