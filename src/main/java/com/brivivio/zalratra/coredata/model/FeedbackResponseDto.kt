/*
 * Moshi response body for a feedback submission, carrying only a required success flag.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackResponseDto(
    @Json(name = "isSuccessful")
    val isSuccessful: Boolean,
)
