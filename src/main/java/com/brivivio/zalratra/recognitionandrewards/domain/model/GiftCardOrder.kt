/*
 * Holds a placed gift card order's security code, redemption link and instructions, plus optional
 * image styling.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class GiftCardOrder(
    val externalRefId: String,
    val rewardName: String,
    val securityCode: String,
    val redemptionUrl: String,
    val redemptionInstructions: String,
    val imageBackgroundHex: String?,
    val imageUrl: String?,
)
