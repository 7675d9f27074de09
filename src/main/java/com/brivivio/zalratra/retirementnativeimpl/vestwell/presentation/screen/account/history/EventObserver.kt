/*
 * Turns view model UI events into navigation. Each event collected from the flow is handled in its
 * own coroutine launched on the given scope. NavigateBack goes up, and OpenDetail opens the event
 * detail screen for that id.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.EventDetailScreenDestination

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private suspend fun observeEvents(
    scope: CoroutineScope,
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator
) {
    // collect suspends until the flow completes, so the calling coroutine stays busy for as long
    // as the source is active.
    source.collect {
        scope.launch {
            when (val event = it as AccountHistoryViewModel.UiEvent) {
                is AccountHistoryViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                is AccountHistoryViewModel.UiEvent.OpenDetail -> {
                    navigator.navigate(EventDetailScreenDestination(event.id))
                }
            }
        }
    }
}
