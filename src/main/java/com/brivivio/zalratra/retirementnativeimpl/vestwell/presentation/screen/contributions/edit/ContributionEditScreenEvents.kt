/*
 * Turns screen events from a flow into navigation. NavigateBack returns to the previous screen
 * without a result, while SubmitSuccess returns with the result true.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel.UiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.observeEvents(
    flow: Flow<PctyUiEvent>,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // collect suspends until the flow completes. Each event runs in its own child coroutine, so a
    // slow navigation call does not delay collecting the next event.
    flow.collect { event ->
        launch {
            // The cast assumes every event is a UiEvent; any other PctyUiEvent makes it throw
            // ClassCastException.
            when (event as UiEvent) {
                is UiEvent.NavigateBack -> resultNavigator.navigateBack()
                is UiEvent.SubmitSuccess -> resultNavigator.navigateBack(result = true)
            }
        }
    }
}
