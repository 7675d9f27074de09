/*
 * Returns the result of fetchRewardsCatalog directly, adding no logic of its own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

private suspend fun RewardsViewModel.refreshRewardsCatalog() =
    fetchRewardsCatalog()
