/*
 * Describes one purchasable gift-card item: its value, its currency, whether it is enabled,
 * redemption instructions and an availability status.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Every property is non-null, so the generated Moshi adapter rejects JSON with any key missing or
 * null. BigDecimal keeps a face value like 25.50 exact.
 */
@JsonClass(generateAdapter = true)
data class GiftCardItemDto(
    @Json(name = "vendorRewardId") val vendorRewardId: String,
    @Json(name = "currencyCode") val currencyCode: String,
    @Json(name = "faceValue") val faceValue: BigDecimal,
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "redemptionInstructions") val redemptionInstructions: String,
    @Json(name = "itemAvailabilityStatus") val itemAvailabilityStatus: GiftCardAvailabilityDto,
)
