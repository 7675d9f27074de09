/*
 * Keeps a map from pay-period id groups to their time-card load status up to date as pages of time
 * cards are fetched. calculatePayPeriodsBasedOnFilters rebuilds the map's keys from the current
 * filters, and calculatePayPeriodIds picks the group to fetch next. setPayPeriodToLoading then
 * marks that group, and updatePayPeriod writes the fetch result into it. Every method returns a
 * new EmployeeTimeCardPeriods instead of changing its input. updatePayPeriod drops a result for a
 * group whose status is null, so the group must be marked loading before its result arrives.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardHome
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCardPeriods
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCards
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCardsStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.hasMorePages
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel

import kotlinx.collections.immutable.toImmutableMap

internal class FetchEmployeeTimeCardsHandler {
    fun updatePayPeriod(
        employeeTimeCardPeriods: EmployeeTimeCardPeriods,
        apiResult: Result<EmployeeTimeCards>,
        payPeriodIds: List<PayPeriodId>,
        fetchType: FetchType,
    ): EmployeeTimeCardPeriods {
        val oldMap = employeeTimeCardPeriods.payPeriods
        // The result is discarded and the input returned unchanged when the map is null, has no
        // entry for the key, or the entry's status is null.
        val oldStatus = oldMap?.get(payPeriodIds) ?: return employeeTimeCardPeriods

        // The new map holds a copy of every old entry, and only the fetched group's status is
        // replaced.
        val newMap = buildMap {
            putAll(oldMap)
            this[payPeriodIds] =
                calculateEmployeeTimeCardsStatus(
                    result = apiResult,
                    fetchType = fetchType,
                    oldStatus = oldStatus,
                )
        }

        return employeeTimeCardPeriods.copy(payPeriods = newMap)
    }

    fun setPayPeriodToLoading(
        employeeTimeCardPeriods: EmployeeTimeCardPeriods,
        loadingPayPeriodIds: List<PayPeriodId>,
    ): EmployeeTimeCardPeriods {
        // A null map stays null.
        return EmployeeTimeCardPeriods(
            employeeTimeCardPeriods.payPeriods?.map {
                val updatedPayPeriods =
                    if (it.key == loadingPayPeriodIds) {
                        // Existing time cards are carried into Loading so the list can still be
                        // shown while loading. isLoadingFirstPage is true when there is no
                        // next-page token, including when the group has no status yet.
                        EmployeeTimeCardsStatus.Loading(
                            employeeTimeCards = employeeTimeCardPeriods.payPeriods?.get(it.key)?.employeeTimeCards,
                            isLoadingFirstPage = employeeTimeCardPeriods.payPeriods?.get(it.key)?.employeeTimeCards?.nextPageToken == null,
                        )
                    } else {
                        employeeTimeCardPeriods.payPeriods?.get(it.key)
                    }

                it.key to updatedPayPeriods
            }?.toMap()?.toImmutableMap(),
        )
    }

    fun calculatePayPeriodsBasedOnFilters(
        employeeTimeCardPeriods: EmployeeTimeCardPeriods,
        filters: List<FilterModel>,
        payPeriodType: PayPeriodType,
        fetchType: FetchType,
        timeCardHomeData: EmployeeTimeCardHome?,
    ): EmployeeTimeCardPeriods {
        // Keys come from the filters in their returned order. Groups the filters no longer produce
        // are dropped, new groups start with a null status, and identical groups collapse into one
        // key.
        val currentFilterGroups = filters.getAllPayPeriodGroups(payPeriodType, timeCardHomeData)

        val updatedPayPeriods =
            currentFilterGroups.associateWith { currentFilters ->
                when (fetchType) {
                    is FetchType.FirstPage -> {
                        (employeeTimeCardPeriods.payPeriods?.get(currentFilters))?.setNextPageTokenToNull()
                    }

                    is FetchType.LazyLoad -> employeeTimeCardPeriods.payPeriods?.get(currentFilters)
                }
            }

        return EmployeeTimeCardPeriods(payPeriods = updatedPayPeriods)
    }

    fun calculatePayPeriodIds(
        employeeTimeCardPeriods: EmployeeTimeCardPeriods,
        fetchType: FetchType,
    ): List<PayPeriodId>? {
        // Returns the key of the chosen entry, or null when the map is null or nothing matches.
        return when (fetchType) {
            is FetchType.FirstPage -> employeeTimeCardPeriods.payPeriods?.entries?.firstOrNull()

            is FetchType.LazyLoad ->
                employeeTimeCardPeriods.payPeriods?.entries?.firstOrNull { (_, status) ->
                    when (fetchType.itemToFetchType) {
                        FetchType.LazyLoad.ItemToFetchType.FirstError -> status is EmployeeTimeCardsStatus.Error
                        // A group that is still Loading counts as not loaded, so it can be picked
                        // again.
                        FetchType.LazyLoad.ItemToFetchType.FirstNotLoaded -> {
                            // Only a fully loaded group (no further pages) is skipped
                            status == null || status is EmployeeTimeCardsStatus.Loading || status.hasMorePages
                        }
                    }
                }
        }?.key
    }

    /**
     * Turns a fetch result into the group's next status, using the previous status to merge pages.
     */
    private fun calculateEmployeeTimeCardsStatus(
        result: Result<EmployeeTimeCards>,
        fetchType: FetchType,
        oldStatus: EmployeeTimeCardsStatus,
    ): EmployeeTimeCardsStatus {
        // A failure keeps the previously loaded cards inside Error, so the list already shown is
        // not lost.
        return result.fold(
            onSuccess = { newEmployeeTimeCards ->
                val calculatedEmployeeTimeCards =
                    when (fetchType) {
                        is FetchType.FirstPage -> newEmployeeTimeCards
                        is FetchType.LazyLoad -> {
                            // Lazy loads append the new page to the cards already held. For
                            // example, 20 old cards plus a page of 10 gives 30. The pay period
                            // comes from the new response, but timeCardsCount is kept from the old
                            // pay period whenever one exists.
                            newEmployeeTimeCards.copy(
                                timeCards = oldStatus.employeeTimeCards?.timeCards.orEmpty() + newEmployeeTimeCards.timeCards,
                                payPeriod =
                                    oldStatus.employeeTimeCards?.payPeriod?.let {
                                        newEmployeeTimeCards.payPeriod.copy(
                                            timeCardsCount = it.timeCardsCount,
                                        )
                                    } ?: newEmployeeTimeCards.payPeriod,
                            )
                        }
                    }

                EmployeeTimeCardsStatus.Loaded(employeeTimeCards = calculatedEmployeeTimeCards)
            },
            onFailure = {
                EmployeeTimeCardsStatus.Error(oldStatus.employeeTimeCards)
            },
        )
    }
}
