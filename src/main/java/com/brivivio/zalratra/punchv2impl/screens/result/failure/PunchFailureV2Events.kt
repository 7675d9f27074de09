/*
 * Maps the failure screen's UI events to navigation on the given ScreenNavigator, handling each
 * event in its own child coroutine.
 */
package com.brivivio.zalratra.punchv2impl.screens.result.failure

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.observePunchFailureEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator
) {
    // collect suspends until the source flow completes, so this function does not return while
    // events keep arriving.
    source.collect { event ->
        launch {
            // The cast throws ClassCastException for any event that is not a
            // PunchFailureV2ViewModel.UiEvent.
            when (val uiEvent = event as PunchFailureV2ViewModel.UiEvent) {
                is PunchFailureV2ViewModel.UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }

                is PunchFailureV2ViewModel.UiEvent.Navigate -> {
                    navigator.navigate(uiEvent.destination)
                }
            }
        }
    }
}
