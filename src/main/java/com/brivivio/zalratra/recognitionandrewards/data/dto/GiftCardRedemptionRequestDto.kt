/*
 * Pairs a BigDecimal amount with a vendorRewardId, the same key GiftCardItemDto carries, for Moshi
 * serialization.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class GiftCardRedemptionRequestDto(
    @Json(name = "amount") val amount: BigDecimal,
    @Json(name = "vendorRewardId") val vendorRewardId: String,
)
