/*
 * Collects UI events for as long as the calling coroutine runs and turns each NavigateToDetail
 * event into navigation to the approval-detail destination with that event's id; the function
 * suspends until the source flow completes.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.handleUiEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
) {
    source.collect { event ->
        // Each event is handled in its own coroutine so collection is not blocked.
        launch {
            // The cast throws if the flow emits any PctyUiEvent that is not a
            // WorkflowsApprovalsViewModel.UiEvent.
            when (val uiEvent = event as WorkflowsApprovalsViewModel.UiEvent) {
                is WorkflowsApprovalsViewModel.UiEvent.NavigateToDetail -> {
                    navigator.navigate(
                        DestinationTo.Workflows.ApprovalDetail(id = uiEvent.id)
                    )
                }
            }
        }
    }
}
