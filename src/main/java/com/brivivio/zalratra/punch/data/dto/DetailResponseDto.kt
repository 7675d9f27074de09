package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults let an absent JSON key become null instead of a decoding error.
 */
@JsonClass(generateAdapter = true)
data class DetailResponseDto(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "description") val description: String? = null,
)
