/*
 * Declares the insights screen's user actions as callbacks, so a screen can forward refreshes,
 * clicks, filter resets and profile taps to whatever implements them.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel

interface InsightsContract {
    fun onPullToRefresh()
    fun onLeaderboardSortClick(currentSortType: LeaderboardSortUiType)
    fun onItemFilterClick(filter: FilterUiModel)
    fun onLeaderboardCardViewAllClick()
    fun onResetFiltersButtonClick()
    fun onProfileClick(person: Person)
}
