/*
 * Moshi model pairing a list of I9DocumentDto entries with an EmployeeEligibility value, read from
 * capitalized JSON keys.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class I9DocumentsTaskContentDto(
    @Json(name = "Documents") val documents: List<I9DocumentDto>,
    @Json(name = "EmployeeEligibility") val employeeEligibility: EmployeeEligibility,
)
