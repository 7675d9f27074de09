/*
 * Carries year-to-date retirement contribution amounts parsed from JSON by a Moshi-generated
 * adapter, each BigDecimal field reading the JSON key of the same name.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class YearToDateContributionDto(
    @Json(name = "preTaxDefferal")
    val preTaxDefferal: BigDecimal,
    @Json(name = "roth")
    val roth: BigDecimal,
    @Json(name = "employerMatch")
    val employerMatch: BigDecimal,
    @Json(name = "total")
    val total: BigDecimal
)
