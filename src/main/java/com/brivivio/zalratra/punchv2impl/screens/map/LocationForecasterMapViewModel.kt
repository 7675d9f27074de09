/*
 * Tracks whether the user's current location falls inside the punch geofence polygons for a map
 * screen, and whether punching is still allowed from outside them. On creation it logs a
 * presentation event and starts one coroutine that loads geofence settings, checks the device
 * location settings and then collects location updates into a single UiState flow. One-shot
 * effects such as permission requests, settings resolution, map centering and navigation go out
 * through a separate event channel. Centering waits on a deferred that completes when the map
 * reports it has loaded, so a location fix that arrives first is held until the map can take it.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import android.app.PendingIntent
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2impl.domain.model.Polygon
import com.brivivio.zalratra.punchv2impl.domain.model.isValid
import com.brivivio.zalratra.punchv2impl.domain.model.PunchGeofenceSettings
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationForecastingMapAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LocationForecasterMapViewModel(
    private val locationRepository: LocationRepository,
    private val getPunchGeofenceSettingsUseCase: GetPunchGeofenceSettingsUseCase,
    private val isLocationSettingsEnabledUseCase: IsLocationSettingsEnabledUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel, LocationForecasterMapScreenContract {

    /**
     * isRefreshing starts true so the screen shows loading until the first location result
     * arrives.
     */
    data class UiState(
        val location: LocationData.Available? = null,
        val forecasterState: LocationForecasterState? = null,
        val isRefreshing: Boolean = true
    )

    sealed interface UiEvent : PctyUiEvent {
        data object RequestLocationPermissions : UiEvent
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
        data class CenterMap(val latitude: Double, val longitude: Double) : UiEvent
        data object NavigateUp : UiEvent
    }

    private val _uiState = MutableStateFlow(UiState())
    /**
     * Completed by onMapLoaded; every centerMap call suspends on it until then.
     */
    private val mapInitialized = CompletableDeferred<Unit>()

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Holds the single observer coroutine; observeGeofenceState cancels it before starting
     * another, so two collectors never write state at once.
     */
    private var locationJob: Job? = null

    /**
     * Assigned from the first settings fetch and not replaced when observation restarts; reading
     * it before that fetch completes throws.
     */
    lateinit var polygons: List<Polygon>

    // Read on each access, so a permission granted after the view model was created counts.
    val isLocationPermissionsGranted: Boolean get() = locationRepository.isAnyGranted()

    init {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.screenPresentation)
        observeGeofenceState()
    }

    override fun onCloseClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    override fun onCenterMapButtonClick() {
        withLocationPermissionCheck {
            _uiState.value.location?.let(::centerMap)
        }
    }

    override fun onRefreshClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.refreshButtonTapped)
        withLocationPermissionCheck {
            // Only raises the flag; the running collector clears it on the next location emission.
            _uiState.update { it.copy(isRefreshing = true) }
        }
    }

    override fun onMapLoaded() {
        mapInitialized.complete(Unit)
    }

    /**
     * Re-reads the device settings, for example after a settings resolution; if they are still
     * disabled, refreshing stops and the observer is not restarted.
     */
    fun onLocationSettingsChanged() {
        launch {
            val enabled = isLocationSettingsEnabledUseCase.invoke()
            _uiState.update { it.copy(isRefreshing = enabled) }
            if (enabled) {
                observeGeofenceState()
            }
        }
    }

    private fun observeGeofenceState() {
        locationJob?.cancel()
        locationJob = launch {
            val settings = getPunchGeofenceSettingsUseCase.invoke()
            if (!::polygons.isInitialized) {
                polygons = settings.polygons
            }
            val intent = locationRepository.checkSettings()
            // When settings need resolving, the coroutine sends the intent and ends without
            // collecting; onLocationSettingsChanged restarts it.
            if (intent != null) {
                _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
            } else {
                locationRepository.locationData.collect { locationData ->
                    if (locationData is LocationData.Available) {
                        // Only the first fix centers the map, because location stays null until
                        // processLocationUpdate stores one.
                        if (_uiState.value.location == null) centerMap(locationData)
                        processLocationUpdate(locationData, settings.isAllowedToPunchOutsideOfGeofence)
                    } else {
                        // An unavailable fix keeps the last stored location but still gives an
                        // Outside state, so the screen stops loading.
                        _uiState.update {
                            it.copy(
                                forecasterState = resolveOutsideGeofenceState(settings.isAllowedToPunchOutsideOfGeofence),
                                isRefreshing = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * When isValid returns false for the stored polygons, the result depends on the setting: with
     * isAllowedToPunchOutsideOfGeofence true it is Outside.Allowed, with false Outside.Restricted;
     * when isValid returns true it is Inside whatever the flag.
     */
    private fun processLocationUpdate(location: LocationData.Available, isAllowedToPunchOutsideOfGeofence: Boolean) {
        _uiState.update {
            it.copy(
                location = location,
                forecasterState = if (location.isValid(polygons).not())
                    resolveOutsideGeofenceState(isAllowedToPunchOutsideOfGeofence)
                else LocationForecasterState.Inside,
                isRefreshing = false
            )
        }
    }

    private fun centerMap(location: LocationData.Available) {
        launch {
            mapInitialized.await()
            _uiEvent.send(UiEvent.CenterMap(location.latitude, location.longitude))
        }
    }

    private fun resolveOutsideGeofenceState(isAllowedToPunch: Boolean): LocationForecasterState.Outside =
        if (isAllowedToPunch) LocationForecasterState.Outside.Allowed else LocationForecasterState.Outside.Restricted

    /**
     * The block runs inside a coroutine and only when a permission is granted and checkSettings
     * returns no intent; otherwise the matching permission or resolution event is sent and the
     * block is skipped.
     */
    private fun withLocationPermissionCheck(block: () -> Unit) {
        launch {
            when {
                isLocationPermissionsGranted.not() -> _uiEvent.send(UiEvent.RequestLocationPermissions)
                else -> {
                    val intent = locationRepository.checkSettings()
                    when {
                        intent == null -> block()
                        else -> _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
                    }
                }
            }
        }
    }
}
