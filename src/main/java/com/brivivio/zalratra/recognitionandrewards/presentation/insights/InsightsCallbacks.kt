/*
 * Groups the Insights screen's event handlers into one holder, so a single object can carry the
 * refresh, filter, leaderboard, reset and profile actions.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel

/**
 * Being private, this class is visible only within this file.
 */
private class InsightsCallbacks(
    val onPullToRefresh: () -> Unit,
    val onItemFilterClick: (FilterUiModel) -> Unit,
    val onLeaderboardCardViewAllClick: () -> Unit,
    val onLeaderboardSortClick: (LeaderboardSortUiType) -> Unit,
    val onResetFiltersButtonClick: () -> Unit,
    val onProfileClick: (SocialProfile) -> Unit,
)
