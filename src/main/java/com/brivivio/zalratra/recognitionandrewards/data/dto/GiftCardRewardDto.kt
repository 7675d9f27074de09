/*
 * Moshi-parsed gift card reward with its list of credentials and redemption instructions that may
 * be absent.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftCardRewardDto(
    @Json(name = "credentialList") val credentialList: List<GiftCardCredentialDto>,
    @Json(name = "redemptionInstructions") val redemptionInstructions: String?,
)
