/*
 * Backs a map screen: it logs analytics for the screen being shown and for button taps, and turns
 * user actions into one-way UI events that the screen collects from uiEvent. On creation, and on a
 * center tap with permission granted, it takes the first available location, waits for
 * onMapLoaded, then emits CenterMap. Without permission, the center tap only asks the screen to
 * request permissions.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchSubmitLocationAnalyticsEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull

class MapViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val locationRepository: LocationRepository,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // Completed once the map reports it has loaded, so centering waits for it.
    private val mapInitialized = CompletableDeferred<Unit>()

    init {
        trackAnalyticsActionUseCase.invoke(PunchSubmitLocationAnalyticsEvent.screenPresentation)
        loadCurrentLocation()
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(PunchSubmitLocationAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onCenterMapButtonClick() {
        // Because of this early return, the current-location analytics event is logged only when
        // some location permission is granted.
        if (!locationRepository.isAnyGranted()) {
            launch { _uiEvent.send(UiEvent.RequestLocationPermissions) }
            return
        }

        trackAnalyticsActionUseCase.invoke(PunchSubmitLocationAnalyticsEvent.currentLocationButtonTapped)

        loadCurrentLocation()
    }

    fun onMapLoaded() {
        // A second complete call has no effect, so repeated map-load callbacks change nothing.
        mapInitialized.complete(Unit)
    }

    private fun loadCurrentLocation() {
        launch {
            val location = locationRepository.locationData
                .filterIsInstance<LocationData.Available>()
                .firstOrNull() ?: return@launch
            // Each pending load waits here, so several taps made before the map loads each send
            // CenterMap once it does.
            mapInitialized.await()
            _uiEvent.send(UiEvent.CenterMap(location.latitude, location.longitude))
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object RequestLocationPermissions : UiEvent
        data class CenterMap(
            val latitude: Double,
            val longitude: Double
        ) : UiEvent
    }
}
