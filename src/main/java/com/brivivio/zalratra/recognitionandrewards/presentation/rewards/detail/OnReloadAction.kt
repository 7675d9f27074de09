/*
 * Callable wrapper forwarding each invocation to the contract's onReload handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal class OnReloadAction(private val receiver: RewardDetailScreenContract) : () -> Unit {
    override fun invoke() {
        receiver.onReload()
    }
}
