/*
 * Drives the screen shown after a mocked location was detected. It records an analytics action on
 * creation, and each Continue click starts a check that waits for genuine readings from the
 * location feed. uiState is Waiting while a check runs and Prompt otherwise. uiEvent carries the
 * accepted location. A check succeeds only on two consecutive non-mocked Available readings, so
 * one good reading right after a mocked one is not enough.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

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
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchSubmitAnalyticsEvent
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class PunchMockLocationViewModel(
    private val locationRepository: LocationRepository,
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    init {
        // Runs once per ViewModel instance, not once per click.
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationMocked)
    }

    sealed class UiState {
        data object Prompt : UiState()
        data object Waiting : UiState()
    }

    sealed interface UiEvent : PctyUiEvent {
        data class Obtained(val locationData: LocationData.Available) : UiEvent
    }

    /**
     * Holds the running check so that a later click can cancel it before starting another.
     */
    private var locationJob: Job? = null

    private val _uiState = MutableStateFlow<UiState>(UiState.Prompt)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onContinueButtonClick() {
        _uiState.update { UiState.Waiting }

        // Cancelling first keeps just one collector per ViewModel, so duplicate Obtained events
        // cannot come from overlapping checks.
        locationJob?.cancel()
        locationJob = launch {
            // Gives up after 10 seconds. The block also ends once Obtained is sent, or if the
            // location flow completes. Either way the state returns to Prompt.
            withTimeoutOrNull(10.seconds) {
                locationRepository.locationData
                    .cancellable()
                    .withPrevious()
                    .onEach { (previous, current) ->
                        // Anything other than a real, non-mocked location counts as mocked
                        val wasMocked = (previous as? LocationData.Available)?.isMock != false
                        // A reading that is not Available gives null, and null != false is true,
                        // so it counts as mocked. For example, Unavailable followed by
                        // Available(isMock=false) gives true => false, which sends nothing.
                        val isMocked = (current as? LocationData.Available)?.isMock != false
                        Logger.verbose(
                            "PunchMockLocationViewModel#onLocation $wasMocked => $isMocked",
                            LogCategory.PunchV2
                        )
                        if (!wasMocked && !isMocked) {
                            _uiEvent.send(UiEvent.Obtained(current as LocationData.Available))
                        }
                    }
                    .firstOrNull { (previous, current) ->
                        (previous as? LocationData.Available)?.isMock == false &&
                            (current as? LocationData.Available)?.isMock == false
                    }
            }
            // Also reached on timeout, because withTimeoutOrNull returns null there. If a new
            // click cancels this job, the cancellation skips this line, and the new job's Waiting
            // stays.
            _uiState.update { UiState.Prompt }
        }
    }
}
