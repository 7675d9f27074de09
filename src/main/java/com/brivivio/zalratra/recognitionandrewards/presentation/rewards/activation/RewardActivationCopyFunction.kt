/*
 * Turns RewardActivationViewModel.onCopyClick into a no-argument function object for callers.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation

internal class RewardActivationCopyFunction(private val receiver: RewardActivationViewModel) : () -> Unit {
    override fun invoke() = receiver.onCopyClick()
}
