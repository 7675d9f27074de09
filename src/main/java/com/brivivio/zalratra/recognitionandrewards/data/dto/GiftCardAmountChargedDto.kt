/*
 * Moshi-decoded charge for a gift card: a value, a total and their currency code.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class GiftCardAmountChargedDto(
    @Json(name = "value") val value: BigDecimal,
    @Json(name = "currencyCode") val currencyCode: String,
    @Json(name = "total") val total: BigDecimal,
)
