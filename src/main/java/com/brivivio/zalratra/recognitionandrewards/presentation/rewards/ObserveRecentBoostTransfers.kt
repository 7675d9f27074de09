/*
 * Returns the result of fetchRecentBoostTransfers directly, adding no logic of its own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

private suspend fun RewardsViewModel.observeRecentBoostTransfers() =
    fetchRecentBoostTransfers()
