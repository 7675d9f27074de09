/*
 * Backs the location map screen by logging analytics for its presentation and button taps, and by
 * sending one-shot UI events through a channel. When the screen is created, and on each
 * my-location tap, it waits for the first available location and asks the UI to center the map
 * there. The close button asks for upward navigation.
 */
package com.brivivio.zalratra.punch.screens.map

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.domain.model.analytics.PunchSubmitLocationAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetLocationUpdatesUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

class MapViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getLocationUpdatesUseCase: GetLocationUpdatesUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * The channel has no buffer, so each send suspends until the UI receives the event.
     * receiveAsFlow hands every event to a single collector, once.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(PunchSubmitLocationAnalyticsEvent.screenPresentation)
        loadCurrentLocation()
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitLocationAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onMyLocationButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitLocationAnalyticsEvent.currentLocationButtonTapped)
        loadCurrentLocation()
    }

    private fun loadCurrentLocation() {
        launch {
            // Location states that are not Available are skipped, and first() stops collecting
            // after one fix. Repeated taps each start their own wait and each send their own
            // CenterMap.
            val location = getLocationUpdatesUseCase()
                .filterIsInstance<LocationData.Available>()
                .first()
            _uiEvent.send(UiEvent.CenterMap(location.latitude, location.longitude))
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class CenterMap(val latitude: Double, val longitude: Double) : UiEvent
    }
}
