/*
 * Drives a screen that waits for the device to report real, non-mock locations before leaving. A
 * request shows Waiting, waits two seconds, then collects location updates in viewModelScope and
 * switches to Prompt eight seconds later. Two non-mock readings in a row send Back. Screen exit
 * cancels the request and the collection and sets Waiting, so the next screen entry restarts the
 * request. The first entry does nothing until the continue button is pressed.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.domain.usecases.GetLocationUpdatesUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class PunchMockLocationViewModel(
    private val getLocationUpdatesUseCase: GetLocationUpdatesUseCase,
) : ViewModel(), UserSessionViewModel {

    //====================================================================================================
    // UiState stuff...
    //====================================================================================================

    data class UiState(
        val contentMode: ContentMode = ContentMode.Init,
    ) {
        /**
         * While Init holds, onScreenEnterOrReenter does nothing; it ends at the first request or
         * screen exit.
         */
        enum class ContentMode {
            Init,
            Prompt,
            Waiting,
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object Back: UiEvent
        data object Close: UiEvent
    }

    /**
     * A default Channel has no buffer, so send suspends until the screen collects, and
     * receiveAsFlow hands each event to a single collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()


    //====================================================================================================
    // Business-logic stuff...
    //====================================================================================================

    //-------------------------------------------------------
    // Details
    //-------------------------------------------------------

    private var locationJob: Job? = null
    /**
     * Holds the coroutine running the latest requestLocationUpdates, so a newer request or a
     * screen exit can cancel its pending delays.
     */
    private var requestJob: Job? = null
    private val contentMode: MutableStateFlow<UiState.ContentMode> = MutableStateFlow(UiState.ContentMode.Init)
    /**
     * This is not reset on screen exit, so after a restart the last stored reading still counts as
     * the previous one.
     */
    internal val location = MutableStateFlow<LocationData>(LocationData.Unavailable)

    // Declared after contentMode so that it maps the initialized flow
    val uiState: StateFlow<UiState> = contentMode
        .map { contentMode -> UiState(contentMode) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UiState())


    //-------------------------------------------------------
    // Events
    //-------------------------------------------------------

    fun onScreenEnterOrReenter() {
        launch {
            if (contentMode.value != UiState.ContentMode.Init) {
                requestLocationUpdates()
            }
        }
    }

    fun onScreenExit() {
        requestJob?.cancel()
        locationJob?.cancel()
        // Setting Waiting rather than Init makes the next screen entry restart the request.
        contentMode.update { UiState.ContentMode.Waiting }
    }

    fun onContinueButtonClick() {
        launch {
            requestLocationUpdates()
        }
    }

    fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    //-------------------------------------------------------
    // Subroutines
    //-------------------------------------------------------

    private suspend fun requestLocationUpdates() {
        // Cancels an earlier request that is still waiting, so its delayed switch to Prompt cannot
        // land during this one.
        requestJob?.cancel()
        requestJob = currentCoroutineContext()[Job]
        contentMode.update { UiState.ContentMode.Waiting }
        delay(2_000)
        // Only one stream updates location at a time.
        locationJob?.cancel()
        locationJob = getLocationUpdatesUseCase()
            .onEach { locationData: LocationData ->
                // Anything but an available, non-mock location counts as mock here
                val wasMock = (location.value as? LocationData.Available)?.isMock != false
                val isMock = (locationData as? LocationData.Available)?.isMock != false
                Logger.debug("PunchMockLocationViewModel#onLocation ${wasMock.toString().first()} => ${isMock.toString().first()}", LogCategory.Punch)
                // Starting from Unavailable, the first real reading logs t => f and sends nothing;
                // a second real reading logs f => f and sends Back. Send suspends this collection
                // until the event is received.
                if (!wasMock && !isMock) {
                    //--- Both the previous and the new location are real. Go back.
                    _uiEvent.send(UiEvent.Back)
                }
                location.value = locationData
            }
            .launchIn(viewModelScope)
        // Prompt appears about ten seconds after the request, unless this coroutine is cancelled
        // first.
        delay(8_000)
        contentMode.update { UiState.ContentMode.Prompt }
    }
}
