/*
 * Routes each UI event from the punch card's flow to a screen navigation, a caller-supplied
 * callback, or both. Analytics callbacks get string property values converted from the event's
 * payload, and the navigator gets destinations built here. The function suspends while the source
 * flow keeps emitting, and each event is handled in its own coroutine launched in the receiver
 * scope, so collection can go on while a handler suspends.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import android.content.Context
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchimpl.screens.destinations.LocationForecasterMapScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFlowScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The lint rule is suppressed because the function takes eleven parameters: source, navigator,
 * context and eight callbacks.
 */
@Suppress("LongParameterList")
internal suspend fun CoroutineScope.collectPunchCardEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    context: Context,
    onViewErrorsButtonClick: () -> Unit,
    onViewActivityButtonClick: () -> Unit,
    onPunchDefaultOptionTrackRequest: (String) -> Unit,
    onOtherOptionTrackRequest: () -> Unit,
    onPunchNotAvailableTrackRequest: () -> Unit,
    onLocationForecastClickTrackRequest: () -> Unit,
    onNoGpsLocationTrackRequest: () -> Unit,
    onLocationInfoUpdatedTrackRequest: (String) -> Unit,
) = source.collect { event ->
    launch {
        // The source must emit only PunchCardViewModel.UiEvent values, because the cast fails for
        // any other event type.
        when (val uiEvent = event as PunchCardViewModel.UiEvent) {
            is PunchCardViewModel.UiEvent.ShowPunchError -> navigator.navigate(
                PunchFailureScreenDestination(
                    uiEvent.message.asString(context),
                ),
            )

            is PunchCardViewModel.UiEvent.ErrorsClick -> onViewErrorsButtonClick()

            is PunchCardViewModel.UiEvent.ViewActivityClick -> onViewActivityButtonClick()

            is PunchCardViewModel.UiEvent.DefaultOptionClick -> {
                // The tracking call comes before navigation, so the event is recorded with the
                // punch type's property value before the punch flow screen opens.
                onPunchDefaultOptionTrackRequest(uiEvent.punchType.asEventPropertyValue)
                navigator.navigate(PunchFlowScreenDestination)
            }

            is PunchCardViewModel.UiEvent.OtherOptionClick -> {
                // The default and other options both lead to the same punch flow destination, and
                // only their tracking calls differ.
                onOtherOptionTrackRequest()
                navigator.navigate(PunchFlowScreenDestination)
            }

            is PunchCardViewModel.UiEvent.PunchNotAvailable -> onPunchNotAvailableTrackRequest()

            is PunchCardViewModel.UiEvent.LocationForecastClick -> {
                // Tracking is recorded first, and then the forecaster map screen opens.
                onLocationForecastClickTrackRequest()
                navigator.navigate(LocationForecasterMapScreenDestination)
            }

            is PunchCardViewModel.UiEvent.NoGpsLocationTrackRequest -> onNoGpsLocationTrackRequest()

            is PunchCardViewModel.UiEvent.LocationRangeInfoUpdated -> onLocationInfoUpdatedTrackRequest(
                uiEvent.rangeInfo.asEventPropertyValue,
            )
        }
    }
}
