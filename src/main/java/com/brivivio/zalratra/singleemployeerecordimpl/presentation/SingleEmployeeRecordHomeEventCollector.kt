/*
 * Turns UI events from a flow into screen navigation for the employee record home screen. Every
 * collected event is handled in its own coroutine launched in the given scope, and a matching
 * destination is passed to the navigator.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordAssignmentSwitcherScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSubSectionScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class SingleEmployeeRecordHomeEventCollector(
    private val source: Flow<PctyUiEvent>,
    private val navigator: ScreenNavigator,
) {
    /**
     * Suspends until the source flow completes. The launched coroutines run in the scope passed
     * in, so they end when that scope is cancelled.
     */
    suspend fun collectIn(scope: CoroutineScope) {
        source.collect { event ->
            scope.launch {
                // Precondition: the source emits only SingleEmployeeRecordHomeViewModel.UiEvent
                // values. Any other PctyUiEvent throws ClassCastException inside the launched
                // coroutine.
                when (val singleEmployeeRecordHomeEvent = event as SingleEmployeeRecordHomeViewModel.UiEvent) {
                    is SingleEmployeeRecordHomeViewModel.UiEvent.NavigateToSubSections -> navigator.navigate(
                        SingleEmployeeRecordSubSectionScreenDestination(singleEmployeeRecordHomeEvent.section),
                    )
                    is SingleEmployeeRecordHomeViewModel.UiEvent.NavigateToAssignmentSwitcher -> navigator.navigate(
                        SingleEmployeeRecordAssignmentSwitcherScreenDestination(singleEmployeeRecordHomeEvent.selectedAssignment),
                    )
                }
            }
        }
    }
}
