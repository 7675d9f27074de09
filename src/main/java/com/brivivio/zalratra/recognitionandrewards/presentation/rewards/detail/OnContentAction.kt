/*
 * Callable wrapper forwarding each invocation to the contract's onContentAction handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal class OnContentAction(private val receiver: RewardDetailScreenContract) : () -> Unit {
    override fun invoke() {
        receiver.onContentAction()
    }
}
