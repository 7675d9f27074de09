/*
 * Moshi model holding one required integer status; parsing fails if the key is missing.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateTaskStatusDto(
    @Json(name = "status")
    val status: Int,
)
