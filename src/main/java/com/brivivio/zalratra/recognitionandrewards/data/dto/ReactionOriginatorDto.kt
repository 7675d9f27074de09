/*
 * Moshi-generated JSON shape for one person behind a reaction, holding their assignment, display
 * name and a raw date string.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionOriginatorDto(
    @Json(name = "assignment")
    val assignment: AssignmentDto,
    @Json(name = "originationDate")
    val originationDate: String,
    @Json(name = "displayName")
    val displayName: String,
)
