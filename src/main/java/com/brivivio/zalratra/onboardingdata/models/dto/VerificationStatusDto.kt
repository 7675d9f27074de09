/*
 * Pairs a VerificationCode with a separate description string; both are required, and an unknown
 * code letter fails parsing.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationStatusDto(
    @Json(name = "code")
    val code: VerificationCode,
    @Json(name = "description")
    val description: String
)
