/*
 * Turns payroll-submit UI events from a flow into navigation calls, either popping back to the
 * payroll home destination or moving up one screen. The collect call suspends until the source
 * flow completes.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollHomeScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Each collected event is handled in its own coroutine launched in the lifecycle scope.
internal suspend fun CoroutineScope.collectPayrollSubmitEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator
) = source.collect { event ->
    launch {
        // The cast assumes every event in the source is a PayrollSubmitViewModel.UiEvent, so any
        // other PctyUiEvent throws a ClassCastException inside its launched coroutine.
        when (event as PayrollSubmitViewModel.UiEvent) {
            is PayrollSubmitViewModel.UiEvent.NavigateBackToPayrollHome -> navigator.popUpTo(PayrollHomeScreenDestination, false)
            is PayrollSubmitViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
        }
    }
}
