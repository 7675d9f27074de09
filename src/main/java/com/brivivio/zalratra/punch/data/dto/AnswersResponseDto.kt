/*
 * Moshi response model of one prompt answer's id and text; an absent key leaves either null.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswersResponseDto(
    @Json(name = "promptAnswerId") val promptAnswerId: Int? = null,
    @Json(name = "text") val text: String? = null
)
