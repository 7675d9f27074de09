/*
 * Collects UI events from a flow and turns each one into a call on the given ScreenNavigator. Each
 * event is handled in its own coroutine, launched in the receiver scope. Collection therefore does
 * not wait for one navigation call to finish before taking the next event. If a handler suspends,
 * order of emission is not guaranteed. The function returns when the source flow completes, while
 * launched handlers may still be running. Five event types are handled: one navigates up, and the
 * others open search, filters, the time-card pager or pay-period totals, built from data carried
 * on the event.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeSearchScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeTimeCardPagerDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsFiltersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TotalsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersScreenNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The CoroutineScope receiver makes launch below start children of the caller's scope, so
 * cancelling that scope also cancels pending handlers.
 */
internal suspend fun CoroutineScope.collectAndNavigate(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator
) {
    source.collect { event ->
        launch {
            // Every event must be an EmployeesTimeCardsViewModel.UiEvent, or this cast throws.
            when (val uiEvent = event as EmployeesTimeCardsViewModel.UiEvent) {
                is EmployeesTimeCardsViewModel.UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }

                is EmployeesTimeCardsViewModel.UiEvent.NavigateToSearch -> {
                    navigator.navigate(
                        direction = EmployeeSearchScreenDestination
                    )
                }

                is EmployeesTimeCardsViewModel.UiEvent.NavigateToFilters -> {
                    // The event's filters are wrapped in nav args for the filters screen.
                    navigator.navigate(
                        direction = EmployeesTimeCardsFiltersScreenDestination(
                            EmployeesTimeCardsFiltersScreenNavArgs(uiEvent.filters)
                        )
                    )
                }

                is EmployeesTimeCardsViewModel.UiEvent.NavigateToEmployeeCard -> {
                    // Pager args arrive already built, for example by EmployeeTimeCardClickAction,
                    // and are forwarded as they are.
                    navigator.navigate(
                        direction = EmployeeTimeCardPagerDestination(
                            uiEvent.navArgs
                        )
                    )
                }

                is EmployeesTimeCardsViewModel.UiEvent.NavigateToTimeCardTotals -> {
                    // Only the formatted date range and summary come from the event. Both boolean
                    // arguments are fixed at false.
                    navigator.navigate(
                        direction = TotalsScreenDestination(
                            TotalScreenNavArgs.PayPeriod(
                                false,
                                uiEvent.periodDateRangeFormatted,
                                uiEvent.summary,
                                false
                            )
                        )
                    )
                }
            }
        }
    }
}
