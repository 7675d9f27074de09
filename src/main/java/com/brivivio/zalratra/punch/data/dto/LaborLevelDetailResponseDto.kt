package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field may be absent, so callers must handle a null id, code or description.
 */
@JsonClass(generateAdapter = true)
data class LaborLevelDetailResponseDto(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "description") val description: String? = null,
)
