/*
 * Wraps RewardsPageContract's redeem handler as a no-argument callback holding only the contract.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal class RedeemClickAction(
    private val contract: RewardsPageContract,
) : () -> Unit {
    override fun invoke() {
        contract.onRedeemClick()
    }
}
