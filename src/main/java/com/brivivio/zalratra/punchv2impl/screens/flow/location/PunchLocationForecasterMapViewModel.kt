/*
 * Drives a map screen that forecasts whether the current punch location lies inside a geofence.
 * Location data flows from the punch flow repository's data stream through observeGeofenceState.
 * That step pairs each emission with the geofence setting and writes an Inside, Outside.Allowed or
 * Outside.Restricted state into uiState. One-off actions go out through uiEvent: centering the
 * map, requesting permissions, resolving a settings PendingIntent or advancing. Centering waits
 * until onMapLoaded completes mapInitialized, so no CenterMap event is sent before the screen
 * reports the map as loaded.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import android.app.PendingIntent
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowData
import com.brivivio.zalratra.punchv2impl.data.model.isValid
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationForecastingMapAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PunchLocationForecasterMapViewModel(
    private val punchFlowRepository: PunchFlowRepository,
    private val locationRepository: LocationRepository,
    private val isLocationSettingsEnabledUseCase: IsLocationSettingsEnabledUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getPunchGeofenceSettingsUseCase: GetPunchGeofenceSettingsUseCase,
) : ViewModel(), UserSessionViewModel, PunchLocationForecasterMapScreenContract {

    private val _uiEvent = UiEventChannel<UiEvent>()
    private val _uiState = MutableStateFlow(UiState())
    /**
     * Holds the coroutine started by the latest observeGeofenceState call; each call cancels the
     * stored one before replacing it.
     */
    private var locationJob: Job? = null

    // Completed once the map has loaded; centering the map waits for it.
    private val mapInitialized = CompletableDeferred<Unit>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * On construction this logs the screen presentation, starts collecting location data, and sets
     * the button type once from the current params.
     */
    init {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.screenPresentation)
        observeGeofenceState()
        resolveNextButtonText()
    }

    /**
     * The permission and settings checks run even with no location yet, but a CenterMap event is
     * sent only when a location has already been received.
     */
    override fun onCenterMapButtonClick() = withLocationPermissionCheck {
        uiState.value.location?.let { centerMap(it) }
    }

    /**
     * This only raises the refreshing flag, and only if both checks pass; the flag drops when the
     * data stream next emits and processLocationUpdate or processUnavailableLocation copies
     * isRefreshing = false.
     */
    override fun onRefreshClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.refreshButtonTapped)
        withLocationPermissionCheck {
            _uiState.update { it.copy(isRefreshing = true) }
        }
    }

    override fun onNextClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.nextButtonTapped)
        launch { _uiEvent.send(UiEvent.Next) }
    }

    override fun onMapLoaded() {
        // complete returns false on later calls, so repeated map loads have no further effect.
        mapInitialized.complete(Unit)
    }

    /**
     * The refreshing flag mirrors whether settings are now enabled, and observation restarts only
     * when they are; when disabled, the existing state is kept and no refreshing is shown.
     */
    fun onLocationSettingsChanged() {
        launch {
            val locationSettingsEnabled = isLocationSettingsEnabledUseCase.invoke()
            _uiState.update { it.copy(isRefreshing = locationSettingsEnabled) }

            if (locationSettingsEnabled) {
                observeGeofenceState()
            }
        }
    }

    private fun observeGeofenceState() {
        locationJob?.cancel()
        locationJob = launch {
            punchFlowRepository.data
                .onEach { data ->
                    val locationData = data?.location
                    if (locationData != null) {
                        // Only the first non-null location centers the map. This check reads
                        // uiState before processLocationUpdate stores the location, and
                        // processUnavailableLocation never clears it, so later emissions, even
                        // after a null one, do not move the map.
                        if (uiState.value.location == null) {
                            centerMap(locationData)
                        }
                        // Geofence settings are requested again on every emission, so a changed
                        // setting applies from the next update.
                        val isBoundaryEnforced =
                            getPunchGeofenceSettingsUseCase.invoke().isAllowedToPunchOutsideOfGeofence
                        processLocationUpdate(
                            location = locationData,
                            isAllowedToPunchOutsideOfGeofence = isBoundaryEnforced
                        )
                    } else {
                        // Without a location the state is always one of the Outside variants,
                        // never Inside.
                        val isBoundaryEnforced =
                            getPunchGeofenceSettingsUseCase.invoke().isAllowedToPunchOutsideOfGeofence
                        processUnavailableLocation(
                            isAllowedToPunchOutsideOfGeofence = isBoundaryEnforced
                        )
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    private fun processLocationUpdate(
        location: PunchFlowData.LocationData,
        isAllowedToPunchOutsideOfGeofence: Boolean
    ) {
        _uiState.update {
            // With no params the geofence list is empty, and isValid decides Inside against that
            // empty list.
            val geofences = punchFlowRepository.params.value?.geofences.orEmpty()
            // For example, a location that fails isValid gives Outside.Allowed when
            // isAllowedToPunchOutsideOfGeofence is true, and Outside.Restricted when false.
            val forecasterState = if (location.isValid(geofences))
                LocationForecasterState.Inside else resolveOutsideGeofenceState(isAllowedToPunchOutsideOfGeofence)
            it.copy(
                location = location,
                forecasterState = forecasterState,
                isRefreshing = false
            )
        }
    }

    private fun centerMap(location: PunchFlowData.LocationData) {
        launch {
            mapInitialized.await()
            _uiEvent.send(UiEvent.CenterMap(location.latitude, location.longitude))
        }
    }

    /**
     * The last known location is left in place, so the map and the first-center check keep it;
     * only the forecaster state and refreshing flag change.
     */
    private fun processUnavailableLocation(isAllowedToPunchOutsideOfGeofence: Boolean) {
        _uiState.update {
            it.copy(
                forecasterState = resolveOutsideGeofenceState(isAllowedToPunchOutsideOfGeofence),
                isRefreshing = false
            )
        }
    }

    private fun resolveOutsideGeofenceState(isAllowedToPunchOutsideOfGeofence: Boolean): LocationForecasterState.Outside {
        return if (isAllowedToPunchOutsideOfGeofence) LocationForecasterState.Outside.Allowed else LocationForecasterState.Outside.Restricted
    }

    /**
     * Without any location permission, a permission request is sent and the block is skipped. With
     * permission, a non-null PendingIntent from checkSettings needs user resolution and is sent
     * instead. Only a null result runs the block, inside the launched coroutine.
     */
    private fun withLocationPermissionCheck(block: () -> Unit) {
        launch {
            val isAnyGranted = locationRepository.isAnyGranted()
            if (!isAnyGranted) {
                _uiEvent.send(UiEvent.RequestLocationPermissions)
                return@launch
            }
            val pendingIntent = locationRepository.checkSettings()
            if (pendingIntent == null) {
                block()
            } else {
                _uiEvent.send(UiEvent.ResolvePendingIntent(pendingIntent))
            }
        }
    }

    private fun resolveNextButtonText() {
        // This runs once from init; if params are not yet available, the default Next stays and is
        // never recomputed.
        val params = punchFlowRepository.params.value ?: return
        _uiState.update {
            it.copy(
                buttonType = if (params.steps.isEmpty()) {
                    ButtonType.Submit
                } else {
                    ButtonType.Next
                }
            )
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class CenterMap(val latitude: Double, val longitude: Double) : UiEvent

        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent

        data object Next : UiEvent

        data object RequestLocationPermissions : UiEvent
    }

    /**
     * isRefreshing starts true so the screen shows refreshing until the first data emission clears
     * it; location and forecasterState stay null until then.
     */
    data class UiState(
        val location: PunchFlowData.LocationData? = null,
        val forecasterState: LocationForecasterState? = null,
        val isRefreshing: Boolean = true,
        val buttonType: ButtonType = ButtonType.Next
    )

    /**
     * Each button type carries the string resource shown on the button.
     */
    enum class ButtonType(
        @StringRes val resId: Int
    ) {
        Next(R.string.punch_button_next),
        Submit(R.string.punch_button_submit)
    }
}
