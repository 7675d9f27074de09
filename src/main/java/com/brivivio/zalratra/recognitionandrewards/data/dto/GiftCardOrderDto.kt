/*
 * Describes a placed gift-card order, with its reference ids, the amount charged, the reward and
 * its brand, and two change dates kept as raw strings.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only brand and id may be absent or null. The JSON key "giftCardBrand" is read into the property
 * brand.
 */
@JsonClass(generateAdapter = true)
data class GiftCardOrderDto(
    @Json(name = "referenceOrderId") val referenceOrderId: String,
    @Json(name = "externalRefId") val externalRefId: String,
    @Json(name = "amountCharged") val amountCharged: GiftCardAmountChargedDto,
    @Json(name = "vendorRewardId") val vendorRewardId: String,
    @Json(name = "giftCardBrand") val brand: GiftCardBrandDto?,
    @Json(name = "rewardName") val rewardName: String,
    @Json(name = "reward") val reward: GiftCardRewardDto,
    @Json(name = "originationDate") val originationDate: String,
    @Json(name = "lastChangedDate") val lastChangedDate: String,
    @Json(name = "id") val id: String?,
)
