/*
 * Wraps a RewardsPageContract as a no-argument function that forwards each call to
 * onRewardCatalogViewAllClick.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

private class RewardCatalogViewAllClick(
    private val contract: RewardsPageContract,
) : () -> Unit {
    override fun invoke() = contract.onRewardCatalogViewAllClick()
}
