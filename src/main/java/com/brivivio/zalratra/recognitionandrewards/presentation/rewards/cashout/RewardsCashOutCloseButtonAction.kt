/*
 * Adapts the contract's onCloseButtonClick into a no-argument function that close-button callers
 * can invoke.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

internal class RewardsCashOutCloseButtonAction(
    private val screenContract: RewardsCashOutScreenContract,
) : () -> Unit {
    override fun invoke() = screenContract.onCloseButtonClick()
}
