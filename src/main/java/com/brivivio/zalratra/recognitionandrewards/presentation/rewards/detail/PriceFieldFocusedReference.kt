/*
 * Forwards each zero-argument call to the contract's price-field focus handler, so it can be
 * passed as a callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import kotlin.Unit

/**
 * Reference for [RewardDetailScreenContract.onPriceFieldFocused]
 */
internal class PriceFieldFocusedReference(
    private val receiver: RewardDetailScreenContract,
) : () -> Unit {

    /**
     * Holds no state; each call invokes the handler once.
     */
    override operator fun invoke() {
        receiver.onPriceFieldFocused()
    }
}
