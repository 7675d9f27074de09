/*
 * Wraps RewardsPageContract's view-adoption-kit handler as a no-argument callback holding only the
 * contract.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal class ViewAdoptionKitClickAction(
    private val contract: RewardsPageContract,
) : () -> Unit {
    override fun invoke() {
        contract.onViewAdoptionKitClick()
    }
}
