/*
 * Maps a task's content from PascalCase JSON keys; SymmetryUrl is required and TaxWithholdings may
 * be absent.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskContentDto(
    @Json(name = "SymmetryUrl") val symmetryUrl: String,
    @Json(name = "TaxWithholdings") val taxWithholdings: List<TaxWithholdingsDto>?
)
