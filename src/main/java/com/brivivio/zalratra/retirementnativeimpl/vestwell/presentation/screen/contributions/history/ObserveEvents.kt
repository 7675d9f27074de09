/*
 * Turns screen UI events into navigator calls. NavigateBack moves up, and OpenDetail opens the
 * contribution detail destination for the event's id.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionsDetailScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator
) {
    // collect suspends until the flow ends or this scope is cancelled, so this function only
    // returns then.
    source.collect { event ->
        launch {
            // Each event is handled in its own child coroutine, so collection does not wait on
            // navigation. Any event that is not a UiEvent fails this cast with ClassCastException.
            when (val navigationEvent = event as ContributionHistoryViewModel.UiEvent) {
                is ContributionHistoryViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                is ContributionHistoryViewModel.UiEvent.OpenDetail -> navigator.navigate(
                    ContributionsDetailScreenDestination(navigationEvent.id)
                )
            }
        }
    }
}
