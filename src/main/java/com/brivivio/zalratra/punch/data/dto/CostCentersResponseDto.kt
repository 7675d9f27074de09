package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so a missing JSON key decodes as null rather than failing.
 */
@JsonClass(generateAdapter = true)
data class CostCentersResponseDto(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "detail") val detail: DetailResponseDto? = null,
)
