/*
 * Turns payroll home UI events into navigation. Each emitted event is cast to the home view
 * model's event type. A detail request then opens the payroll detail destination with the event's
 * id, name and date. Navigation runs in a coroutine launched on the supplied scope, so emit
 * returns without waiting for it.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollDetailScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class PayrollHomeEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // Only PayrollHomeViewModel.UiEvent values may reach here; any other PctyUiEvent fails
            // this cast with ClassCastException inside the launched coroutine.
            when (val event = value as PayrollHomeViewModel.UiEvent) {
                is PayrollHomeViewModel.UiEvent.NavigateToPayrollDetail -> {
                    navigator.navigate(
                        PayrollDetailScreenDestination(
                            event.id,
                            event.name,
                            event.date
                        )
                    )
                }
            }
        }
    }
}
