/*
 * Holds a parsed JSON money value, a currency code plus a BigDecimal amount, through a
 * Moshi-generated adapter.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class MoneyDto(
    @Json(name = "currencyCode")
    val currencyCode: String,
    @Json(name = "amount")
    val amount: BigDecimal,
)
