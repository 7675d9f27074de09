/*
 * Moshi model of a correction review's outcome, with its failure reasons.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.corrections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null and have no defaults, so the generated adapter rejects JSON missing
 * either key.
 */
@JsonClass(generateAdapter = true)
internal data class CorrectionReviewResultDto(
    @Json(name = "failureReason") val failureReason: List<String>,
    @Json(name = "updatedSuccessfully") val updatedSuccessfully: Boolean
)
