/*
 * Callable wrapper passing each entered price string unchanged to the contract's
 * onPriceValueChange handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal class OnPriceValueChangeAction(private val receiver: RewardDetailScreenContract) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.onPriceValueChange(value)
    }
}
