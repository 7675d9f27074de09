package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

/**
 * A single retirement contribution.
 *
 * @param [amount] The contribution amount
 * @param [type] The contribution type
 * @param [description] The contribution description
 */
@JsonClass(generateAdapter = true)
data class RetirementContributionDto(
    @Json(name = "amount") val amount: BigDecimal,
    @Json(name = "type") val type: String,
    @Json(name = "description") val description: String,
)
