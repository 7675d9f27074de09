/*
 * Wraps RewardsPageContract's balance view-all handler as a no-argument callback with no state of
 * its own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal class BalanceViewAllClickAction(
    private val contract: RewardsPageContract,
) : () -> Unit {
    override fun invoke() {
        contract.onBalanceViewAllClick()
    }
}
