/*
 * Collects UI events from a flow and, for each event, launches a coroutine in the given scope that
 * runs the schedule navigation handling for it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ScheduleEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        // emit returns as soon as the coroutine is launched, so the upstream flow is not held back
        // while navigation runs.
        scope.launch {
            navigateOnScheduleEvent(event = value, navigator = navigator)
        }
    }
}
