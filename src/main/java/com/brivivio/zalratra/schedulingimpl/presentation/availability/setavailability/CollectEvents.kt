/*
 * Turns each set-availability UI event from the source flow into a navigation call: a plain
 * navigate-up, or a navigate-back carrying the event's Boolean result. Each event runs in its own
 * coroutine in the receiver scope, and the function suspends until the source completes.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.collectEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    source.collect {
        launch {
            // Every emitted event must be a SetAvailabilityViewModel.UiEvent, because any other
            // PctyUiEvent fails this cast.
            when (val event = it as SetAvailabilityViewModel.UiEvent) {
                is SetAvailabilityViewModel.UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }

                is SetAvailabilityViewModel.UiEvent.NavigateUpWithResult -> {
                    resultNavigator.navigateBack(result = event.success)
                }
            }
        }
    }
}
