/*
 * Backs a map screen in the punch flow that shows whether the current location falls inside the
 * configured geofences. On creation it tracks a screen-presentation analytics event, starts
 * collecting punch flow data and sets the button label from the flow params. Each emitted location
 * updates UiState with an Inside or Outside forecaster state. The first location, received while
 * the state still has none, also requests map centering, which waits until onMapLoaded has run.
 * Center and refresh actions first pass a permission and settings check, which may instead emit a
 * permission request or a PendingIntent to resolve; one-off UiEvents go through a channel, while
 * uiState holds lasting screen state.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import android.app.PendingIntent
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.data.model.isValid
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationForecastingMapAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PunchLocationForecasterMapViewModel(
    private val punchFlowRepository: PunchFlowRepository,
    private val locationRepository: LocationRepository,
    private val isLocationSettingsEnabledUseCase: IsLocationSettingsEnabledUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getPunchGeofenceSettingsUseCase: GetPunchGeofenceSettingsUseCase,
    private val punchFlowLogger: PunchFlowLogger,
) : ViewModel(), UserSessionViewModel, PunchLocationForecasterMapScreenContract {

    /**
     * Holds the running collection of punchFlowRepository.data, so that restarting
     * observeGeofenceState cancels the previous collector instead of leaving two collectors
     * running.
     */
    private var locationJob: Job? = null

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Internal and mutable, so code in the same module can set state directly; uiState is the
     * read-only view for the screen.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Completed once the map has loaded; centering the map waits for it.
    private val mapInitialized = CompletableDeferred<Unit>()

    /**
     * resolveNextButtonText reads params.value only once; if params is null at this point,
     * buttonType keeps its Next default and is not recomputed later.
     */
    init {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.screenPresentation)
        observeGeofenceState()
        resolveNextButtonText()
    }

    override fun onCenterMapButtonClick() {
        // The block runs only after the permission and settings check passes; if no location has
        // arrived yet, the tap does nothing.
        withLocationPermissionCheck {
            _uiState.value.location?.let { location ->
                centerMap(location)
            }
        }
    }

    override fun onRefreshClick() {
        punchFlowLogger.logButtonTapped("Refresh Location")
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.refreshButtonTapped)
        withLocationPermissionCheck {
            // Only raises the isRefreshing flag; the flag drops back to false when the next data
            // emission reaches processLocationUpdate or processUnavailableLocation.
            _uiState.update { it.copy(isRefreshing = true) }
        }
    }

    override fun onNextClick() {
        punchFlowLogger.logButtonTapped("Next")
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingMapAnalyticsEvent.nextButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Next)
        }
    }

    override fun onMapLoaded() {
        // Completing a CompletableDeferred is idempotent, so later calls have no effect, and every
        // centerMap coroutine already waiting resumes.
        mapInitialized.complete(Unit)
    }

    /**
     * Sets isRefreshing to the settings result; only when settings are enabled does it restart the
     * observation, which also re-reads the geofence settings. When they are disabled, the existing
     * collector keeps running.
     */
    fun onLocationSettingsChanged() {
        launch {
            val isEnabled = isLocationSettingsEnabledUseCase().also { isEnabled ->
                _uiState.update { it.copy(isRefreshing = isEnabled) }
            }
            if (isEnabled) {
                observeGeofenceState()
            }
        }
    }

    private fun observeGeofenceState() {
        locationJob?.cancel()
        locationJob = launch {
            // Read once per observation start, so a changed geofence setting is picked up only
            // when observeGeofenceState runs again.
            val isAllowedToPunchOutsideOfGeofence = getPunchGeofenceSettingsUseCase().isAllowedToPunchOutsideOfGeofence
            punchFlowRepository.data.onEach { data ->
                val location = data?.location
                if (location != null) {
                    // The camera moves only for the first location, while the state has none;
                    // later locations, including those after a restart, update the state without
                    // re-centering the map.
                    if (_uiState.value.location == null) {
                        centerMap(location)
                    }
                    processLocationUpdate(location, isAllowedToPunchOutsideOfGeofence)
                } else {
                    processUnavailableLocation(isAllowedToPunchOutsideOfGeofence)
                }
            }.collect()
        }
    }

    internal fun processLocationUpdate(
        location: PunchFlowData.LocationData,
        isAllowedToPunchOutsideOfGeofence: Boolean,
    ) {
        _uiState.update { state ->
            val geofences = punchFlowRepository.params.value?.geofences ?: emptyList()
            val forecasterState = if (location.isValid(geofences)) {
                LocationForecasterState.Inside
            } else {
                resolveOutsideGeofenceState(isAllowedToPunchOutsideOfGeofence)
            }
            // buttonType is carried over from the previous state, and isRefreshing is cleared.
            state.copy(
                location = location,
                forecasterState = forecasterState,
                isRefreshing = false,
            )
        }
    }

    internal fun centerMap(location: PunchFlowData.LocationData) {
        launch {
            // Each call suspends here until the map has loaded, so a location that arrives before
            // the map is ready is still sent once loading completes.
            mapInitialized.await()
            _uiEvent.send(UiEvent.CenterMap(location.latitude, location.longitude))
        }
    }

    internal fun processUnavailableLocation(isAllowedToPunchOutsideOfGeofence: Boolean) {
        // The location field is left unchanged, so the last known location stays in the state
        // while the forecaster switches to an Outside variant.
        _uiState.update { state ->
            state.copy(
                forecasterState = resolveOutsideGeofenceState(isAllowedToPunchOutsideOfGeofence),
                isRefreshing = false,
            )
        }
    }

    /**
     * true yields Outside.Allowed and false yields Outside.Restricted; this never returns Inside.
     */
    private fun resolveOutsideGeofenceState(isAllowedToPunch: Boolean): LocationForecasterState.Outside {
        return if (isAllowedToPunch) {
            LocationForecasterState.Outside.Allowed
        } else {
            LocationForecasterState.Outside.Restricted
        }
    }

    /**
     * There are three outcomes: without any permission it sends RequestLocationPermissions; with a
     * permission but a non-null checkSettings result, it sends that PendingIntent for the screen
     * to resolve; otherwise it runs block inside the launched coroutine.
     */
    private fun withLocationPermissionCheck(block: () -> Unit) {
        launch {
            when {
                !locationRepository.isAnyGranted() -> _uiEvent.send(UiEvent.RequestLocationPermissions)
                else -> {
                    when (val pendingIntent = locationRepository.checkSettings()) {
                        null -> block()
                        else -> _uiEvent.send(UiEvent.ResolvePendingIntent(pendingIntent))
                    }
                }
            }
        }
    }

    private fun resolveNextButtonText() {
        punchFlowRepository.params.value?.let { params ->
            _uiState.update { state ->
                state.copy(
                    buttonType = when {
                        // An empty steps list gives Submit; a list with one or more steps gives
                        // Next.
                        params.steps.isEmpty() -> ButtonType.Submit
                        else -> ButtonType.Next
                    },
                )
            }
        }
    }

    interface UiEvent : PctyUiEvent {
        data object RequestLocationPermissions : UiEvent
        data class CenterMap(val latitude: Double, val longitude: Double) : UiEvent
        data object Next : UiEvent
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
    }

    /**
     * isRefreshing starts as true, so the screen shows as refreshing until the first data emission
     * is processed.
     */
    data class UiState(
        val location: PunchFlowData.LocationData? = null,
        val forecasterState: LocationForecasterState? = null,
        val isRefreshing: Boolean = true,
        val buttonType: ButtonType = ButtonType.Next,
    )

    /**
     * resId is the string resource shown as the button label for each type.
     */
    enum class ButtonType(@StringRes val resId: Int) {
        Next(R.string.punch_button_next),
        Submit(R.string.punch_button_submit),
    }
}
