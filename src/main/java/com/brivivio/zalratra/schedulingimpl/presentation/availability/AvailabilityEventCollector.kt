/*
 * Turns a flow of UI events into list scrolling or screen navigation. collectEvents, run on a
 * caller's CoroutineScope, collects the source until it completes and launches one child coroutine
 * per event in that scope. Each event either animates the held LazyListState to the first item or
 * has its fields packed into navigation arguments that are passed to the navigator.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import androidx.compose.foundation.lazy.LazyListState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityViewModel.UiEvent
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects availability UI events and scrolls the list or navigates in response. */
class AvailabilityEventCollector(
    private val source: Flow<PctyUiEvent>,
    private val lazyListState: LazyListState,
    private val navigator: ScreenNavigator,
) {
    /**
     * Suspends while source emits. Handlers launched into the receiver scope can overlap, so a
     * navigation may start while a scroll is still animating.
     */
    suspend fun CoroutineScope.collectEvents() =
        source.collect { event ->
            // Each event is handled in its own coroutine so collection is not blocked.
            launch {
                // Every emitted event must be a UiEvent, otherwise this cast throws.
                when (val uiEvent = event as UiEvent) {
                    is UiEvent.ScrollToTop -> lazyListState.animateScrollToItem(index = 0)
                    is UiEvent.OpenDetail ->
                        navigator.navigate(
                            SetAvailabilityScreenDestination(
                                SetAvailabilityNavArgs(
                                    uiEvent.availability,
                                    uiEvent.unavailableAllowed,
                                    uiEvent.preferredAllowed,
                                    uiEvent.employeeAccessAllowed,
                                ),
                            ),
                        )
                }
            }
        }
}
