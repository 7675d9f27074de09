/*
 * Adapts the contract's price-click handler to a one-String function type, so it can be passed as
 * a callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import kotlin.Unit

/**
 * Reference for [RewardDetailScreenContract.onPriceClick]
 */
internal class PriceClickReference(
    private val receiver: RewardDetailScreenContract,
) : (String) -> Unit {

    /**
     * The parameter named method is the clicked price string, forwarded unchanged.
     */
    override operator fun invoke(method: String) {
        receiver.onPriceClick(method)
    }
}
