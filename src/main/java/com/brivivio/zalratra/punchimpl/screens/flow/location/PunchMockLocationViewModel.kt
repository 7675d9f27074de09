/*
 * Drives the screen shown when the device reports a mocked location: creating it records an
 * analytics event, and a Continue tap waits up to ten seconds for real readings. Each tap sets the
 * Waiting state, restarts the one location job and watches the repository's location stream. The
 * screen gets an Obtained event whenever two readings in a row are available and not mocked, and
 * the state returns to Prompt when the wait ends.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.withPrevious
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PunchMockLocationViewModel(
    private val locationRepository: LocationRepository,
    private val punchFlowLogger: PunchFlowLogger,
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * Holds the current wait so a repeated tap cancels the earlier one first; null until the first
     * tap.
     */
    private var locationJob: Job? = null

    sealed class UiState {
        data object Prompt : UiState()
        data object Waiting : UiState()
    }
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Prompt)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    sealed interface UiEvent : PctyUiEvent {
        data class Obtained(val locationData: LocationData.Available) : UiEvent
    }

    init {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationMocked)
    }

    fun onContinueButtonClick() {
        punchFlowLogger.logButtonTapped("Continue")

        _uiState.update { UiState.Waiting }
        // Cancelling before relaunching keeps one collector at a time, so two taps cannot both
        // send Obtained.
        locationJob?.cancel()
        locationJob = launch {
            // Ends collection after ten seconds whether or not a location was obtained.
            withTimeoutOrNull(10.seconds) {
                locationRepository.locationData
                    .cancellable()
                    .withPrevious()
                    .onEach { (previousLocationData, locationData) ->
                        val previousLocationGood = previousLocationData is LocationData.Available && !previousLocationData.isMock
                        val currentLocationGood = locationData is LocationData.Available && !locationData.isMock

                        Logger.verbose("PunchMockLocationViewModel#onLocation ${!previousLocationGood} => ${!currentLocationGood}", LogCategory.Punch)
                        // Both readings must be good; for example, mock then real logs "true =>
                        // false" and sends nothing, and a second real reading sends Obtained.
                        if (previousLocationGood && currentLocationGood) {
                            _uiEvent.send(UiEvent.Obtained(locationData as LocationData.Available))
                        }
                    }
                    .collect()
            }
            // Reached when the wait times out or the stream finishes, not when a newer tap cancels
            // this job.
            _uiState.update { UiState.Prompt }
        }
    }
}
