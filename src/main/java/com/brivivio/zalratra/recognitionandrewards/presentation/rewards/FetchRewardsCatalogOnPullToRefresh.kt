/*
 * Reloads the rewards catalog, marked as refreshing, only when the current feature state enables
 * the catalog.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal suspend fun RewardsViewModel.fetchRewardsCatalogOnPullToRefresh() {
    val hasRewardsCatalogEnabled = this.hasRewardsCatalogEnabled(getRewardsFeatureStateUseCase())
    if (hasRewardsCatalogEnabled) {
        fetchRewardsCatalog(isRefreshing = true)
    }
}
