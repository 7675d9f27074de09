/*
 * Moshi model of a signature acknowledgement, with every field nullable.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignatureDto(
    @Json(name = "signatureValue")
    val signatureValue: String?,

    @Json(name = "acknowledgedBy")
    val acknowledgedBy: String?,

    @Json(name = "acknowledgedDate")
    val acknowledgedDate: String?,

    @Json(name = "acknowledgedIp")
    val acknowledgedIp: String?,
)
