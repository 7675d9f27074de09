/*
 * Turns user-typed amount text into display text paired with a BigDecimal, or null when
 * unparseable.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.delegate

import java.math.BigDecimal

interface RewardAmountDelegate {

    suspend fun parseFormattedAmount(value: String): RewardAmount?

    data class RewardAmount(
        val formatted: String,
        val amount: BigDecimal,
    )
}
