/*
 * Returns fetchRecentRedemptionTransfers' result directly, the same call
 * observeRecentRedemptionTransfers makes.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

private suspend fun RewardsViewModel.refreshRedemptionTransfers() =
    fetchRecentRedemptionTransfers()
