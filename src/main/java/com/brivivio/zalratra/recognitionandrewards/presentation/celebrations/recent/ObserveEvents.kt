/*
 * Turns UI events from a flow into navigation: each event is cast to
 * RecentCelebrationsViewModel.UiEvent, and ShowRecognitionDetail opens the recognition detail
 * screen for its id.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionType
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Each collected event is handled in its own coroutine of the observing scope.
internal suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator
) {
    // Suspends until source completes or the scope is cancelled, so the caller stays suspended
    // while events keep arriving.
    source.collect { event -> launch { handleEvent(event, navigator) } }
}

/**
 * An event that is not a RecentCelebrationsViewModel.UiEvent makes the cast throw a
 * ClassCastException.
 */
private fun handleEvent(event: PctyUiEvent, navigator: ScreenNavigator) =
    when (val uiEvent = event as RecentCelebrationsViewModel.UiEvent) {
        is RecentCelebrationsViewModel.UiEvent.ShowRecognitionDetail -> {
            // Only the id comes from the event; the recognition type is always Celebration.
            navigator.navigate(
                DestinationTo.RecognitionAndRewards.RecognitionDetail(
                    navArgs = RecognitionDetailNavArgs(
                        recognitionType = RecognitionType.Celebration,
                        recognitionId = uiEvent.recognitionId
                    )
                )
            )
        }
    }
