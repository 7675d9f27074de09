/*
 * Moshi-generated JSON model that pairs an exact BigDecimal contribution total with its list of
 * per-item contribution entries.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class RetirementContributionsDto(
    @Json(name = "total") val total: BigDecimal,
    @Json(name = "details") val details: List<RetirementContributionDto>
)
