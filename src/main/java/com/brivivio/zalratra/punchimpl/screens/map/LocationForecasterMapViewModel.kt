/*
 * Drives a map screen that shows the device location and whether it falls inside the punch
 * geofence polygons. At construction it fetches geofence settings, checks location settings, then
 * collects location updates into the UiState stream. One-off actions (centering, permission
 * requests, settings resolution, navigation) go out through the UiEvent channel. Centering waits
 * until the screen reports the map loaded. When location settings change, the same observation is
 * restarted so only one collector runs at a time.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import android.app.PendingIntent
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchimpl.domain.model.Polygon
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationForecastingMapAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.isValid
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class LocationForecasterMapViewModel(
    private val locationRepository: LocationRepository,
    private val getPunchGeofenceSettingsUseCase: GetPunchGeofenceSettingsUseCase,
    private val isLocationSettingsEnabledUseCase: IsLocationSettingsEnabledUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel, LocationForecasterMapScreenContract {

    /**
     * One-off commands for the screen; each is sent once through the channel rather than kept in
     * state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class CenterMap(val latitude: Double, val longitude: Double) : UiEvent

        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent

        data object RequestLocationPermissions : UiEvent

        data object NavigateUp : UiEvent
    }

    /**
     * isRefreshing starts true, so the screen shows loading until the first location result clears
     * it.
     */
    data class UiState(
        val location: LocationData.Available? = null,
        val forecasterState: LocationForecasterState? = null,
        val isRefreshing: Boolean = true
    )

    private val _uiEvent = UiEventChannel<UiEvent>()
    private val _uiState = MutableStateFlow(UiState())

    /**
     * Assigned once from the first settings fetch; later calls to observeGeofenceState keep this
     * list even if the settings return other polygons.
     */
    lateinit var polygons: List<Polygon>

    /**
     * Holds the running observation so a restart can cancel it first and avoid two collectors
     * updating the state.
     */
    private var locationJob: Job? = null

    /**
     * Completed by onMapLoaded; a second completion has no effect, so the map counts as ready from
     * the first load on.
     */
    private val mapInitialized = CompletableDeferred<Unit>()

    val uiEvent = _uiEvent.receiveAsFlow()
    val uiState = _uiState.asStateFlow()

    /**
     * Read on each access, so later permission changes are reflected in this value.
     */
    val isLocationPermissionsGranted get() = locationRepository.isAnyGranted()

    /**
     * Records the screen view and starts observing at once, before the screen has interacted.
     */
    init {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.screenPresentation)
        observeGeofenceState()
    }

    override fun onCloseClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Does nothing if no location has arrived yet.
     */
    override fun onCenterMapButtonClick() = withLocationPermissionCheck {
        uiState.value.location?.let(::centerMap)
    }

    override fun onRefreshClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.refreshButtonTapped)

        withLocationPermissionCheck {
            // Only raises the flag; the next location result handled in observeGeofenceState sets
            // it back to false.
            _uiState.update { it.copy(isRefreshing = true) }
        }
    }

    override fun onMapLoaded() {
        mapInitialized.complete(Unit)
    }

    fun onLocationSettingsChanged() {
        launch {
            val isEnabled = isLocationSettingsEnabledUseCase()
            // With settings off, loading is cleared and no observation is restarted, so the state
            // stays as it was.
            _uiState.update { it.copy(isRefreshing = isEnabled) }

            if (isEnabled) {
                observeGeofenceState()
            }
        }
    }

    /*
     * Fetches the geofence settings and observes location updates.
     * On each location update, validates the current position against geofence polygons.
     * If settings require a resolution (e.g. location services disabled), emits a ResolvePendingIntent event and exits.
     */
    private fun observeGeofenceState() {
        // Cancelling before relaunching keeps a single collector even after repeated settings
        // changes.
        locationJob?.cancel()
        locationJob = launch {
            val settings = getPunchGeofenceSettingsUseCase()

            // Guarded because a lateinit property can be read only after assignment, and the first
            // run must set it before processLocationUpdate reads it.
            if (!::polygons.isInitialized) {
                polygons = settings.polygons
            }

            // A non-null intent means the settings need user resolution; observation stops here
            // and resumes through onLocationSettingsChanged.
            val intent = locationRepository.checkSettings()
            if (intent != null) {
                _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
                return@launch
            }

            locationRepository
                .locationData
                .collect { location ->
                    when (location) {
                        is LocationData.Available -> {
                            // Center the map only once on first location update
                            if (uiState.value.location == null) {
                                // The stored location is still null only before the first
                                // Available update, because processLocationUpdate stores it right
                                // after this check.
                                centerMap(location)
                            }

                            processLocationUpdate(
                                location = location,
                                isAllowedToPunchOutsideOfGeofence = settings.isAllowedToPunchOutsideOfGeofence
                            )
                        }

                        else -> _uiState.update {
                            // The stored location is left unchanged, so a later Available update
                            // will not re-center the map.
                            it.copy(
                                forecasterState = resolveOutsideGeofenceState(
                                    isAllowedToPunch = settings.isAllowedToPunchOutsideOfGeofence
                                ),
                                isRefreshing = false
                            )
                        }
                    }
                }
        }
    }


    private fun processLocationUpdate(
        location: LocationData.Available,
        isAllowedToPunchOutsideOfGeofence: Boolean
    ) {
        _uiState.update {
            // Stores the location and clears loading in one update, so observers never see the new
            // location with a stale state.
            it.copy(
                location = location,
                forecasterState = if (location.isValid(polygons)) {
                    LocationForecasterState.Inside
                } else {
                    resolveOutsideGeofenceState(
                        isAllowedToPunch = isAllowedToPunchOutsideOfGeofence
                    )
                },
                isRefreshing = false
            )
        }
    }

    private fun centerMap(location: LocationData.Available) {
        launch {
            // Suspends until onMapLoaded, so a location that arrives before the map is ready is
            // still centered once it loads.
            mapInitialized.await()
            _uiEvent.send(
                UiEvent.CenterMap(
                    latitude = location.latitude,
                    longitude = location.longitude
                )
            )
        }
    }

    /**
     * For example, true gives Outside.Allowed and false gives Outside.Restricted; this is the
     * result whenever the position is unknown or outside all polygons.
     */
    private fun resolveOutsideGeofenceState(isAllowedToPunch: Boolean) =
        if (isAllowedToPunch) LocationForecasterState.Outside.Allowed
        else LocationForecasterState.Outside.Restricted

    /*
     * Executes the given [block] only when both location permissions are granted
     * and location settings are valid. Otherwise, requests the missing permission
     * or emits a pending intent to resolve location settings
     */
    private fun withLocationPermissionCheck(block: () -> Unit) {
        launch {
            // Permissions are checked before settings, so a missing permission is requested first
            // and no settings intent is sent in the same call.
            if (!isLocationPermissionsGranted) {
                _uiEvent.send(UiEvent.RequestLocationPermissions)
                return@launch
            }

            // The block runs only when checkSettings returns null; otherwise the screen gets the
            // intent to resolve.
            val intent = locationRepository.checkSettings()
            if (intent == null) block() else _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
        }
    }
}
