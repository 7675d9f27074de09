/*
 * Turns RewardActivationViewModel.onRetryClick into a no-argument function object for callers.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation

internal class RewardActivationRetryFunction(private val receiver: RewardActivationViewModel) : () -> Unit {
    override fun invoke() = receiver.onRetryClick()
}
