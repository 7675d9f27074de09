/*
 * Moshi-generated JSON model of a retirement profile for one company and assignment, whose pre-tax
 * and Roth plan lists share one currency, which a flat-amount plan needs when it is mapped to
 * Money.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Currency

@JsonClass(generateAdapter = true)
internal data class RetirementProfileDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "assignmentId") val assignmentId: String,
    @Json(name = "currency") val currency: Currency,
    @Json(name = "preTax") val preTax: List<RetirementPlanDto>,
    @Json(name = "roth") val roth: List<RetirementPlanDto>,
    @Json(name = "yearToDateContributions") val yearToDateContributions: YearToDateContributionDto
)
