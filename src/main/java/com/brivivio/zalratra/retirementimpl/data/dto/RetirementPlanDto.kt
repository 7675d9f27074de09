/*
 * Moshi-generated JSON model of one retirement plan, where contributionRate is a bare number whose
 * meaning, percentage or flat amount, depends on calculationMethod, and Custom ignores it.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
internal data class RetirementPlanDto(
    @Json(name = "contributionRate") val contributionRate: BigDecimal,
    @Json(name = "calculationMethod") val calculationMethod: CalculationMethod,
    @Json(name = "calculationCode") val calculationCode: String,
    @Json(name = "type") val type: String,
    @Json(name = "description") val description: String
)
