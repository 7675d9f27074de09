/*
 * Groups an originator's display name with its OriginatorType, WalletType and RewardsAvailability
 * in one immutable value.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType

data class Originator(
    val displayName: String,
    val type: OriginatorType,
    val walletType: WalletType,
    val rewardsAvailability: RewardsAvailability,
)
