/*
 * Turns punch error UI events into navigation: each collected event is handled in a child
 * coroutine of the receiver scope, and a missing-details event opens the edit-punch screen to fill
 * in that punch.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchv2impl.screens.destinations.EditPunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend inline fun CoroutineScope.collectPunchErrorEvents(source: Flow<PctyUiEvent>, navigator: ScreenNavigator) {
    source.collect {
        // Launching per event keeps collection from waiting on navigation.
        launch {
            // Every event on the flow must be this view model's UiEvent, or the cast throws.
            when (val event = it as PunchPagerErrorsViewModel.UiEvent) {
                is PunchPagerErrorsViewModel.UiEvent.ShowMissingDetails -> {
                    navigator.navigate(EditPunchV2ScreenDestination(EditPunchNavArgs.Fill(missingPunchId = event.missingPunchId)))
                }
            }
        }
    }
}
