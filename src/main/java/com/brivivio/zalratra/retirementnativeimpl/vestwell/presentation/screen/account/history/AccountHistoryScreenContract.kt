/*
 * Declares the user actions that the account history screen reports: going back, refreshing,
 * retrying, paging, opening an event, and choosing or dismissing the type and date filters.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption

interface AccountHistoryScreenContract {
    fun onNavigateBack()
    fun onRefresh()
    fun onRetryClick()
    fun onLoadMoreItems()
    /**
     * This is kept apart from onRetryClick, and each retry has its own callback class.
     */
    fun onLoadMoreItemsRetryClick()

    fun onEventClick(eventId: String)
    fun onTypeFilterClick()
    fun onTypeFilterResult(types: List<EventType>)
    fun onDateFilterClick()
    fun onDateFilterResult(option: DateFilterOption)
    fun onDismissBottomSheet()
}
