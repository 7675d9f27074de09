/*
 * Turns UI events from the supervisor view model into screen navigation. Each event collected from
 * the flow is handled in its own coroutine launched in the receiver scope. That means a slow
 * navigate call does not delay collecting the next event.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeSearchScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SupervisorFiltersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TotalsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Must be called from a coroutine. The launched handlers belong to the receiver scope, so they can
 * keep running after collection ends.
 */
internal suspend fun CoroutineScope.observeUiEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
) {
    // collect suspends until the source flow completes or the calling coroutine is cancelled.
    source.collect { event ->
        launch {
            // Any event that is not a SupervisorViewModel.UiEvent throws ClassCastException here.
            // The cast is bound to uiEvent, whose smart casts let the branches below read its subtype
            // fields.
            when (val uiEvent = event as SupervisorViewModel.UiEvent) {
                is SupervisorViewModel.UiEvent.Navigate.ToTimeCardTotals -> navigator.navigate(
                    TotalsScreenDestination(
                        navArgs = TotalScreenNavArgs.PayPeriod(
                            true,
                            uiEvent.periodDateRangeFormatted,
                            uiEvent.summary,
                            false
                        )
                    )
                )

                is SupervisorViewModel.UiEvent.Navigate.ToTimeCards -> navigator.navigate(
                    EmployeesTimeCardsScreenDestination(uiEvent.navArgs)
                )

                is SupervisorViewModel.UiEvent.Navigate.ToFilters -> navigator.navigate(
                    SupervisorFiltersScreenDestination
                )

                is SupervisorViewModel.UiEvent.Navigate.ToPeopleSearch -> navigator.navigate(
                    EmployeeSearchScreenDestination
                )
            }
        }
    }
}
