/*
 * Moshi model with one optional contactId, which falls back to null when the JSON has no such key.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateEmergencyContactResultDto(
    @Json(name = "contactId")
    val contactId: String? = null,
)
