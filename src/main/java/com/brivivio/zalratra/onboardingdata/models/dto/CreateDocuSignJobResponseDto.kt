/*
 * Parsed job creation reply in which every value, including createdOn, stays a raw string.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "id" fills jobId, and a missing or null field fails parsing.
 */
@JsonClass(generateAdapter = true)
data class CreateDocuSignJobResponseDto(
    @Json(name = "envelopeId")
    val envelopeId: String,
    @Json(name = "id")
    val jobId: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "productCode")
    val productCode: String,
    @Json(name = "createdOn")
    val createdOn: String
)
