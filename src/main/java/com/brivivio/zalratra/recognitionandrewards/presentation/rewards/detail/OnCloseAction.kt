/*
 * Callable wrapper forwarding each invocation to the contract's onClose handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal class OnCloseAction(private val receiver: RewardDetailScreenContract) : () -> Unit {
    override fun invoke() {
        receiver.onClose()
    }
}
