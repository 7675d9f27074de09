/*
 * Declares the user actions a leaderboard screen can report (loading more items, pull-to-refresh,
 * sorting, recipient and item filters, filter reset, opening a profile, going back) without any
 * implementation or state of its own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel

/**
 * Internal, so only code in the same module can implement or call these handlers.
 */
internal interface LeaderboardScreenContract {
    fun onLoadMoreLeaderboardItems()
    fun onApplyRecipientsFilter(selectedRecipients: List<PeopleFinderSearchBoxItemUi>)
    fun onPullToRefresh()
    fun onSortTypeClick(sortType: LeaderboardSortUiType)
    fun onProfileClick(person: Person)
    fun onItemFilterClick(filter: FilterUiModel)
    fun onFilterResetClick()
    fun onBackButtonClick()
}
