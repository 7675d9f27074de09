/*
 * Handles UI events from a flow by launching one coroutine per event, so emit returns without
 * waiting for the handling. A detail-navigation event shows a long toast.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class WorkflowsHrActionsEventCollector(
    private val scope: CoroutineScope,
    private val context: Context,
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // Any event that is not a screen UiEvent makes this cast throw inside the launched
            // coroutine.
            when (value as WorkflowsHrActionsViewModel.UiEvent) {
                is WorkflowsHrActionsViewModel.UiEvent.NavigateToDetail -> {
                    Toast.makeText(context, "Native screen is not implemented yet", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
