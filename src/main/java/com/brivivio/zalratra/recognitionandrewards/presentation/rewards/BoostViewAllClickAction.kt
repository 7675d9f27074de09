/*
 * Adapts RewardsPageContract's boost view-all handler into a no-argument callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal class BoostViewAllClickAction(
    private val contract: RewardsPageContract,
) : () -> Unit {
    override fun invoke() {
        contract.onBoostViewAllClick()
    }
}
