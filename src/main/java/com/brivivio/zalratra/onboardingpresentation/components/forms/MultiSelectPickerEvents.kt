/*
 * Turns picker UI events into back navigation: each Submit event returns its result to the
 * previous destination.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.observeMultiSelectPickerEvents(
    source: Flow<PctyUiEvent>,
    resultNavigator: ResultBackNavigator<MultiSelectFlowParameters>,
) {
    // Suspends until source completes, and each event is handled in its own child coroutine.
    source.collect {
        launch {
            // Every event must be a MultiSelectPickerViewModel.UiEvent, or the cast throws
            // ClassCastException.
            when (val event = it as MultiSelectPickerViewModel.UiEvent) {
                is MultiSelectPickerViewModel.UiEvent.Submit ->
                    resultNavigator.navigateBack(event.result)
            }
        }
    }
}
