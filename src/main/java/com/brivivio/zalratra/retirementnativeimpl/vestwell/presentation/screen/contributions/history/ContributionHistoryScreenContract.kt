package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption

/**
 * Events the contribution history screen reports to its handler. Each filter has a Click call plus
 * a separate Result call that carries back the chosen value.
 */
internal interface ContributionHistoryScreenContract {
    fun onNavigateBack()
    fun onContributionClick(contributionId: String)
    fun onRetryClick()
    fun onLoadMoreItems() // called when we load more contribution data (next page)
    fun onLoadMoreItemsRetryClick() // called when we retry loading more contribution data (next page)
    fun onRefresh() // called when we refresh contribution data
    fun onTypeFilterClick()
    fun onTypeFilterResult(types: List<ContributionType>)
    fun onDateFilterClick()
    fun onDateFilterResult(option: DateFilterOption)
    fun onDismissBottomSheet()
}
