/*
 * Turns pay screen UI events into navigation, launching a new coroutine in the given scope for
 * each event.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.portalspresentation.screens.destinations.PayScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UiEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // emit returns right after launching, so collection of the next event is not held up while
        // navigation runs.
        scope.launch {
            // The cast expects every event to be a PayScreenViewModel.UiEvent; any other
            // PctyUiEvent throws ClassCastException inside the launched coroutine.
            when (value as PayScreenViewModel.UiEvent) {
                // Opens the profile and pops the back stack up to the pay screen
                is PayScreenViewModel.UiEvent.NavigateToProfile ->
                    navigator.navigate(
                        DestinationTo.Profile.Root,
                        NavigationOptions(parentRoute = PayScreenDestination.route),
                    )
            }
        }
    }
}
