/*
 * Callable wrapper forwarding each invocation to the contract's onBack handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal class OnBackAction(private val receiver: RewardDetailScreenContract) : () -> Unit {
    override fun invoke() {
        receiver.onBack()
    }
}
