/*
 * Turns emitted values into navigation: each value is cast to the errors view model's UI event,
 * and a missing-details event opens the edit-punch screen to fill in that punch.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PunchErrorEventCollector<T>(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Launching in the stored scope lets emit return without waiting for navigation to finish.
        scope.launch {
            // A value that is not a UiEvent throws here.
            when (val event = value as PunchPagerErrorsViewModel.UiEvent) {
                is PunchPagerErrorsViewModel.UiEvent.ShowMissingDetails ->
                    navigator.navigate(
                        EditPunchScreenDestination(EditPunchNavArgs.Fill(event.missingPunchId)),
                    )
            }
        }
    }
}
