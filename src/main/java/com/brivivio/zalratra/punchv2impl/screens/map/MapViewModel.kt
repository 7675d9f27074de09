/*
 * Drives a map screen. Creation logs a screen-view analytics event and starts a location load. The
 * button handlers log their own events and send one-shot UI events that the screen reads from
 * uiEvent. A location load centers the map through CenterMap, and without a granted location
 * permission the my-location button asks the screen to request permissions instead.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchSubmitLocationAnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull

internal class MapViewModel(
  private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
  private val locationRepository: LocationRepository,
) : ViewModel(), UserSessionViewModel {

  sealed interface UiEvent : PctyUiEvent {
    data class CenterMap(val latitude: Double, val longitude: Double) : UiEvent

    data object NavigateUp : UiEvent

    data object RequestLocationPermissions : UiEvent
  }

  private val _uiEvent = UiEventChannel<UiEvent>()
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
    // The tap is tracked only when a location load follows, so a tap without permission logs no
    // analytics event.
    if (locationRepository.isAnyGranted()) {
      trackAnalyticsActionUseCase(PunchSubmitLocationAnalyticsEvent.currentLocationButtonTapped)
      loadCurrentLocation()
    } else {
      launch {
        _uiEvent.send(UiEvent.RequestLocationPermissions)
      }
    }
  }

  // Centers the map on the first available location, if any.
  private fun loadCurrentLocation() {
    launch {
      // Non-Available emissions are skipped, and firstOrNull waits for the first Available value;
      // if the flow ends without one, nothing is sent.
      locationRepository.locationData
        .filterIsInstance<LocationData.Available>()
        .firstOrNull()
        ?.let { locationData ->
          _uiEvent.send(UiEvent.CenterMap(locationData.latitude, locationData.longitude))
        }
    }
  }
}
