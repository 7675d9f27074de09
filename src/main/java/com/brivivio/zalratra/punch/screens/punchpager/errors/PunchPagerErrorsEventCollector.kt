/*
 * Collects UI events and turns them into navigation. Each event is cast to the errors view model's
 * event type, and a missing-details event opens the missing-details destination for its punch id.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.screens.punchpager.PunchDestinationTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PunchPagerErrorsEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Launching lets emit return at once, so a failed cast or navigation error surfaces in the
        // launched coroutine rather than in the collecting flow.
        scope.launch {
            (value as PunchPagerErrorsViewModel.UiEvent).let { event ->
                when (event) {
                    is PunchPagerErrorsViewModel.UiEvent.ShowMissingDetails -> {
                        navigator.navigate(PunchDestinationTo.MissingDetails(event.missingPunchId))
                    }
                }
            }
        }
    }
}
