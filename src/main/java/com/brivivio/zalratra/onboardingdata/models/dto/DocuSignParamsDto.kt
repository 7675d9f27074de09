/*
 * Holds a job id, url and envelope id; all three are required, so decoding fails if any is missing
 * or null.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocuSignParamsDto(
    @Json(name = "jobId") val jobId: String,
    @Json(name = "url") val url: String,
    @Json(name = "envelopeId") val envelopeId: String,
)
