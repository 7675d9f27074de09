/*
 * Waits for the first location result from the repository and turns it into one UI event for the
 * punch flow: NoLocation when location is unavailable or permissions are missing, or Obtained with
 * the available data. The screen-presentation analytics event and the location wait both start in
 * init, so the screen only needs to collect uiEvent.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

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
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationProcessingAnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach

class PunchLocationProcessingViewModel(
    private val locationRepository: LocationRepository,
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Runs in init, so it is tracked once per ViewModel instance.
        trackAnalyticsActionUseCase(PunchFlowLocationProcessingAnalyticsEvent.screenPresentation)

        // If locationData completes without emitting, firstOrNull returns null and no event is
        // sent, which leaves the screen waiting.
        launch {
            Logger.debug(
                "PunchLocationProcessingViewModel#awaitLocation",
                LogCategory.PunchV2
            )

            // Only the first emitted location result is reported to the UI
            locationRepository.locationData
                .cancellable()
                .onEach { locationData ->
                    when (locationData) {
                        is LocationData.Unavailable,
                        is LocationData.MissingPermissions -> {
                            // Both failure cases send the same event, so the screen cannot tell
                            // missing permissions apart from unavailability.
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

    /**
     * Sealed, so a when over these events on the screen side must handle both cases.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NoLocation : UiEvent
        data class Obtained(val locationData: LocationData.Available) : UiEvent
    }
}
