/*
 * Sends a single isDone flag as a one-field JSON object.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitEventRequestDto(
    @Json(name = "isDone") val isDone: Boolean
)
