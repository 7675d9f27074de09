/*
 * Turns people-finder UI events into navigation. Each event from source is handled in its own
 * child coroutine, so collection goes on. NavigateNext goes back with the chosen recipients as a
 * PeopleFinderNavigationResult, and NavigateUp pops the screen.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    resultNavigator: ResultBackNavigator<PeopleFinderNavigationResult>,
    navigator: ScreenNavigator
) {
    source.collect { uiEvent ->
        launch {
            // The cast requires source to emit only PeopleFinderViewModel.UiEvent values; any
            // other PctyUiEvent throws ClassCastException in the launched coroutine.
            when (val event = uiEvent as PeopleFinderViewModel.UiEvent) {
                is PeopleFinderViewModel.UiEvent.NavigateNext -> {
                    resultNavigator.navigateBack(
                        result = PeopleFinderNavigationResult(event.recipients)
                    )
                }

                is PeopleFinderViewModel.UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }
            }
        }
    }
}
