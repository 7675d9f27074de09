/*
 * Bundles the leaderboard screen's user actions into one object, so the screen reports refresh,
 * back navigation, filter choice and reset, sort choice, requests for more items and profile taps
 * to whoever builds it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel

class LeaderboardScreenCallbacks(
    val onPullToRefresh: () -> Unit,
    val onBackButtonClick: () -> Unit,
    val onItemFilterClick: (FilterUiModel) -> Unit,
    val onFilterResetClick: () -> Unit,
    val onSortTypeClick: (LeaderboardSortUiType) -> Unit,
    val onLoadMoreLeaderboardItems: () -> Unit,
    val onProfileClick: (Person) -> Unit
)
