/*
 * Request body for reporting a recognition; it sends only the required reason text.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportRecognitionRequestDto(
    @Json(name = "reason") val reason: String,
)
