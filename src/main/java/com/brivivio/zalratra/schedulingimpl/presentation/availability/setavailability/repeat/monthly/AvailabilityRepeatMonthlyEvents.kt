/*
 * Turns view model UI events into navigation. The one handled event sends the chosen monthly
 * selection back to the previous screen. Collecting suspends until the source flow ends, so the
 * caller runs this from a coroutine.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects UI events and handles each one in its own coroutine launched in the given scope.
internal suspend fun observeEvents(
    source: Flow<PctyUiEvent>,
    scope: CoroutineScope,
    resultNavigator: ResultBackNavigator<MonthlySelectionUiState>,
) = source.collect { event ->
    scope.launch {
        // Each event must be this screen's UiEvent, since any other PctyUiEvent makes the cast
        // throw inside the launched coroutine.
        when (val uiEvent = event as AvailabilityRepeatMonthlyViewModel.UiEvent) {
            is AvailabilityRepeatMonthlyViewModel.UiEvent.NavigateBackWithResult -> {
                // The selection becomes the result that the previous destination receives.
                resultNavigator.navigateBack(result = uiEvent.selection)
            }
        }
    }
}
