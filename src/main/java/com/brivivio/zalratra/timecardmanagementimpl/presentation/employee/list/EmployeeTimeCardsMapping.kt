/*
 * Maps the domain loading state of the employee time cards into UI pay period state, keyed by
 * lists of pay period ids. Each map entry is converted on its own, and the shared isRefreshing
 * flag is copied into every result. A second mapper turns the screen's period type into the domain
 * PayPeriodType used for requests.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.hasMorePages
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCardsStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap

/**
 * Loaded entries always carry data, and loading and error entries keep any earlier time cards, so
 * a list already on screen can stay visible while the next page loads or fails. Keys are copied as
 * they are, so the result has the same key set as the input.
 */
internal fun Map<List<PayPeriodId>, EmployeeTimeCardsStatus?>.toUi(
    isRefreshing: Boolean
): ImmutableMap<List<PayPeriodId>, EmployeesTimeCardsViewModel.UiState.PayPeriod> =
    map { (payPeriodIds, status) ->
        payPeriodIds to when (status) {
            is EmployeeTimeCardsStatus.Loaded -> EmployeesTimeCardsViewModel.UiState.PayPeriod(
                data = status.employeeTimeCards.toUiModel(),
                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loaded(status.hasMorePages),
                isRefreshing = isRefreshing
            )

            is EmployeeTimeCardsStatus.Loading -> EmployeesTimeCardsViewModel.UiState.PayPeriod(
                data = status.employeeTimeCards?.toUiModel(),
                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loading(
                    isLoadingFirstPage = status.isLoadingFirstPage
                ),
                isRefreshing = isRefreshing
            )

            is EmployeeTimeCardsStatus.Error -> EmployeesTimeCardsViewModel.UiState.PayPeriod(
                data = status.employeeTimeCards?.toUiModel(),
                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Error,
                isRefreshing = isRefreshing
            )

            // A null status gives PayPeriodState.None and leaves data at its default.
            null -> EmployeesTimeCardsViewModel.UiState.PayPeriod(
                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.None,
                isRefreshing = isRefreshing
            )
        }
    }.toMap().toImmutableMap()

/**
 * AllPeriods maps to PayPeriodType.All, and SinglePeriod passes its payPeriodIds through to
 * PayPeriodType.Single.
 */
internal fun EmployeeTimeCardsType.toPayPeriodType(): PayPeriodType {
    return when (this) {
        is EmployeeTimeCardsType.AllPeriods -> PayPeriodType.All
        is EmployeeTimeCardsType.SinglePeriod -> PayPeriodType.Single(payPeriodIds)
    }
}
