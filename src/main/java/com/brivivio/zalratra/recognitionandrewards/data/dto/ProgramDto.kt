/*
 * Moshi-generated JSON shape for a program milestone.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * milestoneDate stays a raw string, and milestoneYearCount is nullable, so a JSON null decodes to
 * null.
 */
@JsonClass(generateAdapter = true)
data class ProgramDto(
    @Json(name = "milestoneDate")
    val milestoneDate: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "milestoneYearCount")
    val milestoneYearCount: Int?,
)
