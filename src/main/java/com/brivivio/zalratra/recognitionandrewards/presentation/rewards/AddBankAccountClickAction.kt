/*
 * Forwards an add-bank-account click to RewardsPageContract, so it can be passed wherever a
 * no-argument callback is expected.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal class AddBankAccountClickAction(
    private val contract: RewardsPageContract,
) : () -> Unit {
    override fun invoke() {
        contract.onAddBankAccountClick()
    }
}
