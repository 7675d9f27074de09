/*
 * Pairs a JSON money amount with its currency; BigDecimal keeps decimal amounts exact.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class RewardDto(
    @Json(name = "amount")
    val amount: BigDecimal,
    @Json(name = "currency")
    val currency: String,
)
