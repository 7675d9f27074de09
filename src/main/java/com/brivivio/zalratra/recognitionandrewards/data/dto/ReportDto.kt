/*
 * Moshi model of a report on a recognition, tracking who reported and who resolved it.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field except status may be null, and the dates stay raw strings that are not parsed here.
 */
@JsonClass(generateAdapter = true)
data class ReportDto(
    @Json(name = "reason") val reason: String?,
    @Json(name = "reportedBy") val reportedBy: PersonDto?,
    @Json(name = "reportedDate") val reportedDate: String?,
    @Json(name = "resolvedBy") val resolvedBy: PersonDto?,
    @Json(name = "resolvedDate") val resolvedDate: String?,
    @Json(name = "status") val status: ReportedRecognitionStatusDto,
)
