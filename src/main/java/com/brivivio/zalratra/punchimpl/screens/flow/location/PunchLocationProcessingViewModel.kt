/*
 * Waits for a location when the punch location processing screen opens and reports the result to
 * the screen as a one-off UI event. On creation it tracks a screen-presentation analytics event,
 * then starts a coroutine that turns the first value of the repository's location flow into
 * NoLocation or Obtained and sends it on the channel exposed as uiEvent.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationProcessingAnalyticsEvent
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach

class PunchLocationProcessingViewModel(
    private val locationRepository: LocationRepository,
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Either event ends the wait, because no later location value is handled.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NoLocation : UiEvent
        data class Obtained(val locationData: LocationData.Available) : UiEvent
    }

    init {
        trackAnalyticsActionUseCase(PunchFlowLocationProcessingAnalyticsEvent.screenPresentation)
        // If the location flow completes without emitting, firstOrNull returns null and no event
        // is sent.
        launch {
            Logger.debug("PunchLocationProcessingViewModel#awaitLocation", category = LogCategory.Punch)
            // Only the first emitted location result is handled.
            locationRepository
                .locationData
                .cancellable()
                .onEach { locationData ->
                    when (locationData) {
                        is LocationData.MissingPermissions, is LocationData.Unavailable -> {
                            // Missing permissions and an unavailable location both map to the same
                            // event, so the screen cannot tell them apart.
                            _uiEvent.send(UiEvent.NoLocation)
                        }
                        is LocationData.Available -> {
                            _uiEvent.send(UiEvent.Obtained(locationData))
                        }
                    }
                }
                .firstOrNull()
        }
    }
}
