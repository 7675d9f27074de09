/*
 * Collects UI events from a flow and hands each event to a NavigateUpEventHandler.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UiEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator
) : FlowCollector<WorkflowsPermissionsViewModel.UiEvent> {

    override suspend fun emit(value: WorkflowsPermissionsViewModel.UiEvent) {
        // Launching on the scope lets emit return at once, so navigation does not hold up
        // collection.
        scope.launch { NavigateUpEventHandler(value, navigator).handle() }
    }
}
