/*
 * Turns the punch card's UI event stream into navigation and callback calls. The extension
 * collects the flow and, for each event, launches a child coroutine in the receiving scope that
 * branches on the event type. Some events only invoke a callback, two only open the failure
 * screen, and the option and forecast clicks call a tracking callback before navigating. Because
 * it suspends in collect, the call returns only when the flow ends or the collecting coroutine is
 * cancelled.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.components.punchcard.PunchCardViewModel.UiEvent
import com.brivivio.zalratra.punchv2impl.screens.destinations.LocationForecasterMapV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFlowV2ScreenDestination

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.collectPunchCardEvents(
    source: Flow<UiEvent>,
    navigator: ScreenNavigator,
    onViewErrorsButtonClick: () -> Unit,
    onViewActivityButtonClick: () -> Unit,
    onPunchDefaultOptionTrackRequest: (String) -> Unit,
    onOtherOptionTrackRequest: (() -> Unit),
    onPunchNotAvailableTrackRequest: () -> Unit,
    onLocationForecastClickTrackRequest: () -> Unit,
    onNoGpsLocationTrackRequest: () -> Unit,
    onLocationInfoUpdatedTrackRequest: (String) -> Unit
) {
    // Each event gets its own launched coroutine, so collection moves on without waiting for a
    // navigation or callback to finish, and handlers for consecutive events may complete in any
    // order.
    source.collect { event ->
        launch {
            when (event) {
                is PunchCardViewModel.UiEvent.NavigateToPunchFailure -> {
                    navigator.navigate(PunchFailureV2ScreenDestination(navArgs = event.navArgs as PunchFailureV2NavArgs))
                }

                is UiEvent.ErrorsClick -> {
                    onViewErrorsButtonClick()
                }

                is UiEvent.ShowPunchError -> {
                    navigator.navigate(PunchFailureV2ScreenDestination(navArgs = event.navArgs))
                }

                is UiEvent.DefaultOptionClick -> {
                    // The chosen action's type goes to the tracking callback as an event property
                    // value, then the flow screen opens with the event's cost-center codes.
                    onPunchDefaultOptionTrackRequest(event.punchAction.type.asEventPropertyValue)
                    navigator.navigate(PunchFlowV2ScreenDestination(event.costCentersCode))
                }

                is UiEvent.OtherOptionClick -> {
                    onOtherOptionTrackRequest()
                    navigator.navigate(PunchFlowV2ScreenDestination(event.costCentersCode))
                }

                is UiEvent.PunchNotAvailable -> {
                    onPunchNotAvailableTrackRequest()
                }

                is UiEvent.ViewActivityClick -> {
                    onViewActivityButtonClick()
                }

                is UiEvent.LocationForecastClick -> {
                    onLocationForecastClickTrackRequest()
                    navigator.navigate(LocationForecasterMapV2ScreenDestination)
                }

                is UiEvent.NoGpsLocationTrackRequest -> {
                    onNoGpsLocationTrackRequest()
                }

                is UiEvent.LocationRangeInfoUpdated -> {
                    // The range info goes to the tracking callback as an event property value, and
                    // no navigation follows.
                    onLocationInfoUpdatedTrackRequest(event.rangeInfo.asEventPropertyValue)
                }
            }
        }
    }
}
