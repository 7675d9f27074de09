/*
 * Waits for a GPS state from the use case and turns it into either a screen mode (Waiting or
 * Trouble) or a one-shot event (Next, MissingPermissions, Close). At start it waits with no time
 * limit. A retry first checks the location provider, then refreshes essential states through the
 * punch repository, and only then waits up to five seconds. Only one wait job runs at a time,
 * because each new wait cancels the one before it. Analytics are recorded when the screen is shown
 * and on each button tap.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.GpsState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowLocationProcessingAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.RequestGpsStateUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.update

class PunchLocationProcessingViewModel(
    private val locationRepository: LocationRepository,
    private val requestGpsStateUseCase: RequestGpsStateUseCase,
    private val punchRepository: PunchRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    @Stable
    data class UiState(
        val contentMode: ContentMode = ContentMode.Waiting
    ) {
        /**
         * Neither mode sets a description, so descriptionResource stays null. Only Trouble shows a
         * button, which the retry handler serves.
         */
        enum class ContentMode(
            @StringRes val subtitleResource: Int,
            @StringRes val descriptionResource: Int? = null,
            val hasButton: Boolean = false,
        ) {
            Waiting(
                subtitleResource = R.string.punch_location_processing_waiting_subtitle,
            ),
            Trouble(
                subtitleResource = R.string.punch_location_processing_trouble_subtitle,
                hasButton = true,
            ),
        }
    }

    @Stable
    sealed interface UiEvent : PctyUiEvent {
        data object Next: UiEvent
        data object Close: UiEvent
        data object MissingPermissions: UiEvent
    }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * This is a rendezvous channel, so send suspends until the screen collects the event. With
     * receiveAsFlow, each event goes to exactly one collector.
     */
    private val _uiEvent: Channel<UiEvent> = Channel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * awaitLocation replaces this job and cancelLocationJob clears it, so at most one GPS wait is
     * tracked.
     */
    private var locationJob: Job? = null

    init {
        trackAnalyticsActionUseCase(PunchFlowLocationProcessingAnalyticsEvent.screenPresentation)
        // With an infinite duration the first wait never times out, so Trouble can only come from
        // an Unavailable state.
        awaitLocation(duration = Duration.INFINITE) { processGpsState(it) }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationProcessingAnalyticsEvent.closeButtonTapped)
        cancelLocationJob()
        // The wait job is cancelled before Close is sent, so the screen is not also moved forward
        // with Next.
        launch { _uiEvent.send(UiEvent.Close) }
    }

    fun onRetryButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationProcessingAnalyticsEvent.retryButtonTapped)
        launch {
            // If the provider is disabled, MissingPermissions is emitted and no wait starts, so
            // the current mode stays as it is.
            val isProviderEnabled = locationRepository.isProviderEnabled()
            if (!isProviderEnabled) {
                _uiEvent.send(UiEvent.MissingPermissions)
                return@launch
            }

            _uiState.update { it.copy(contentMode = UiState.ContentMode.Waiting) }

            // If the refresh fails, Trouble is shown at once and no GPS wait is started.
            punchRepository.refreshEssentialStates()
                .onSuccess {
                    // If no GPS state arrives within 5 seconds, the timeout exception is caught in
                    // awaitLocation and the mode becomes Trouble.
                    awaitLocation(duration = 5.seconds) { processGpsState(it) }
                }.onFailure {
                    _uiState.update { it.copy(contentMode = UiState.ContentMode.Trouble) }
                }
        }
    }

    private fun awaitLocation(duration: Duration, consumer: suspend (GpsState) -> Unit) {
        _uiState.update { it.copy(contentMode = UiState.ContentMode.Waiting) }

        // The previous wait is cancelled so that two collectors cannot both react to GPS states.
        locationJob?.cancel()
        locationJob = launch {
            Logger.debug("PunchLocationProcessingViewModel#awaitLocation: $duration", LogCategory.Punch)
            // Only the first GPS state emitted within the timeout is handled.
            try {
                // firstOrNull stops collection after the first element, so timeout bounds the time
                // until that first state. onEach runs the consumer before collection ends. If the
                // flow completes without emitting, nothing happens and the mode stays Waiting.
                requestGpsStateUseCase()
                    .cancellable()
                    .timeout(duration)
                    .onEach {
                        consumer(it)
                    }
                    .firstOrNull()
            } catch (e: TimeoutCancellationException) {
                _uiState.update { it.copy(contentMode = UiState.ContentMode.Trouble) }
            }
        }
    }

    /**
     * Only the close handler calls this. Setting the field to null marks that no wait is active.
     */
    private fun cancelLocationJob() {
        Logger.debug("PunchLocationProcessingViewModel#cancelLocationJob", LogCategory.Punch)
        locationJob?.cancel()
        locationJob = null
    }

    /**
     * Unavailable only changes the mode, while the other two states send events. Because of the
     * rendezvous channel, those sends suspend the wait job until the screen receives them.
     */
    private suspend fun processGpsState(gpsState: GpsState) {
        Logger.info("PunchLocationProcessingViewModel#onLocation: $gpsState", LogCategory.Punch)
        when (gpsState) {
            is GpsState.Unavailable -> {
                _uiState.update { it.copy(contentMode = UiState.ContentMode.Trouble) }
            }
            is GpsState.PermissionsMissing -> {
                _uiEvent.send(UiEvent.MissingPermissions)
            }
            is GpsState.Available -> {
                _uiEvent.send(UiEvent.Next)
            }
        }
    }
}
