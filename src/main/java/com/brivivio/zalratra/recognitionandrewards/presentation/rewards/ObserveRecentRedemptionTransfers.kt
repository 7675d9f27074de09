/*
 * Returns fetchRecentRedemptionTransfers' result directly, the same call
 * refreshRedemptionTransfers makes.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

private suspend fun RewardsViewModel.observeRecentRedemptionTransfers() =
    fetchRecentRedemptionTransfers()
