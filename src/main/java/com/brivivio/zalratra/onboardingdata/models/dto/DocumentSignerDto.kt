/*
 * Moshi generates an adapter that maps name and email to the JSON keys Name and Email.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentSignerDto(
    @Json(name = "Name") val name: String,
    @Json(name = "Email") val email: String,
)
