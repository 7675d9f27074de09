/*
 * Lists the user actions that the employee time cards list screen can send: paging, retries,
 * refresh, item and hour count taps, filtering, search and back navigation.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel

internal interface EmployeeTimeCardsContract {
    fun onLoadMoreItems()
    fun onRetryClick()
    fun onPeriodErrorRetryClick()
    fun onPullToRefresh()
    /**
     * The item click carries both the pay period model and the tapped employee row, so the handler
     * knows which period the card belongs to.
     */
    fun onEmployeeTimeCardItemClick(
        employeeTimeCardsUiModel: EmployeesTimeCardsUiModel,
        timeCard: EmployeeTimeCardUiItem
    )

    fun onFilterOpenClick()
    fun onApplyFilters(filters: List<FilterModel>)
    fun onBackButtonClick()
    fun onSearchBarClick()
    fun onEmployeesCardHourCountClick(timeCard: EmployeesTimeCardsUiModel)
}
