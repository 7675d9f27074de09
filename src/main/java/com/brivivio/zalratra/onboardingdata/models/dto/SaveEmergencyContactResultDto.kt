package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer to creating an emergency contact: the new contact's id.
 */
@JsonClass(generateAdapter = true)
internal data class SaveEmergencyContactResultDto(
    @Json(name = "id")
    val id: String,
)
