/*
 * Backs the punch tab of the punch pager by folding several use-case flows into one UiState and
 * sending one-shot navigation or permission requests as UiEvents. At creation it watches punch
 * availability, connectivity and emergency status, and sends screen-opened analytics. When punch
 * becomes available it starts the time-settings, current-shift and recent-punches collectors. It
 * stops them when punch is unavailable. Map state is worked out only when the screen reports
 * permission, location-settings or rationale changes, and a live location collector runs only
 * while the map is enabled. Every state change goes through _uiState.update, so concurrent
 * collectors each change only their own fields.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import android.app.PendingIntent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punchv2.domain.usecase.IsTlmHealthyV2UseCase
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCurrentShiftUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetRecentPunchesUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchMapHiddenUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetPunchMapHiddenUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2AnalyticsTracker
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Camera zoom used for every position built from a location update in observeLocation.
 */
private const val MAP_ZOOM_LEVEL = 15F

/**
 * Each public on* method is a UI callback: it records analytics, changes state, sends a UiEvent,
 * or does a mix of these.
 */
@Suppress("TooManyFunctions")
class PunchPagerPunchViewModel(
    private val parameters: Parameters,
    private val locationRepository: LocationRepository,
    private val getRecentPunchesUseCase: GetRecentPunchesUseCase,
    private val isPunchMapHiddenUseCase: IsPunchMapHiddenUseCase,
    internal val setPunchMapHiddenUseCase: SetPunchMapHiddenUseCase,
    private val getCurrentShiftUseCase: GetCurrentShiftUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val punchFailureV2AnalyticsTracker: PunchFailureV2AnalyticsTracker,
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isTlmHealthyV2UseCase: IsTlmHealthyV2UseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val shouldShowPunchSyncBannerUseCase: ShouldShowPunchSyncBannerUseCase,
) : ViewModel(), UserSessionViewModel {

    /* State handling */

    internal val _uiState = MutableStateFlow(UiState())
    /**
     * Read-only view for the UI; only this class writes through _uiState.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /* Events handling */

    sealed interface UiEvent : PctyUiEvent {
        data object ShowPermission : UiEvent
        data object ShowPermissionSettings : UiEvent
        data object ShowActivity : UiEvent
        data object ShowErrors : UiEvent
        data object ShowMap : UiEvent
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
        data class ShowPunchActivityDetail(val id: Int) : UiEvent
    }

    /**
     * One-shot events such as permission prompts and navigation, sent from coroutines started with
     * launch.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * The UI collects this flow to act on each event.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /* Recent punches, Current shift, Punch availability and Informational callout */

    private var recentPunchesJob: Job? = null
    /**
     * Each job is kept so that its observer can cancel the previous collection before starting a
     * new one, and so that losing punch availability can stop it.
     */
    private var currentShiftJob: Job? = null
    private var employeeTimeSettingsJob: Job? = null
    private var locationJob: Job? = null

    /**
     * Map state is not computed here, so mapBackgroundState stays Unknown until the UI first calls
     * onPermissionChange, onLocationSettingsChange or onShouldShowRationale.
     */
    init {
        collectPunchAvailability()
        trackScreenOpenedAnalytics()
        observeInternetConnection()
        observeEmergencyMode()
    }

    private fun observeInternetConnection() {
        isOnlineUseCase()
            .onEach { isOnline ->
                _uiState.update { it.copy(isOnline = isOnline) }
            }.launchIn(viewModelScope)
    }

    /**
     * On true, starts the three punch-data observers and marks the screen Ready; on false, cancels
     * them and shows Empty. The info callout appears only when the screen was opened from a punch
     * rejection. If the flow emits true again, each observer cancels its own old job first, so
     * collectors never pile up. Data already gathered stays in the state after cancellation.
     */
    private fun collectPunchAvailability() {
        isMenuItemAvailableFlowUseCase(Claim.Punch).onEach { isPunchAvailable ->
            if (isPunchAvailable) {
                observeEmployeeTimeSettings()
                observeCurrentShift()
                observeRecentPunches()
                _uiState.update { it.copy(screenState = UiState.ScreenState.Ready) }
            } else {
                employeeTimeSettingsJob?.cancel()
                currentShiftJob?.cancel()
                recentPunchesJob?.cancel()
                _uiState.update {
                    it.copy(
                        screenState = UiState.ScreenState.Empty(
                            showInfoCallout = parameters.origin is DestinationTo.Punch.Root.NavigationOrigin.PunchRejection,
                        ),
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun observeEmployeeTimeSettings() {
        employeeTimeSettingsJob?.cancel()
        employeeTimeSettingsJob = getTimeCardCorrectionSettingsUseCase()
            .onEach { settings ->
                _uiState.update { it.copy(is24HourFormat = settings.is24HourFormat) }
            }
            .launchIn(viewModelScope)
    }

    private fun observeRecentPunches() {
        recentPunchesJob?.cancel()
        // combine waits until both flows have emitted once, then recomputes on each later emission
        // from either one.
        recentPunchesJob = combine(
            getRecentPunchesUseCase(),
            shouldShowPunchSyncBannerUseCase()
        ) { items, showSyncBanner ->
            items to showSyncBanner
        }.onEach { (items, showSyncBanner) ->
            _uiState.update { state ->
                state.copy(
                    recentPunchesState = state.recentPunchesState.copy(
                        groups = items,
                        punchSyncCalloutText = if (showSyncBanner) {
                            // A string resource id is stored rather than text, and null hides the
                            // sync callout.
                            R.string.punch_offline_pending_processing_banner
                        } else {
                            null
                        },
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun observeCurrentShift() {
        currentShiftJob?.cancel()
        currentShiftJob = getCurrentShiftUseCase()
            .map { shift -> shift.mapToUiState() }
            .onEach { state ->
                Timber.d("currentShift(): $state")
                // Replaces only the shift card state and leaves the other fields untouched.
                _uiState.update { it.copy(currentShiftState = state) }
            }
            .launchIn(viewModelScope)
    }

    /* Map handling */

    fun onPermissionChange() {
        Timber.d("onPermissionChange()")
        // The permission result may have changed, so the whole map decision is run again.
        updateMapState()
    }

    fun onLocationSettingsChange() {
        Timber.d("onLocationSettingsChange()")
        updateMapState()
    }

    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        Timber.d("onShouldShowRationale(): $shouldShowRationale")
        // The rationale flag is stored before the recompute because onMapButtonClick later reads
        // it to choose between the settings screen and the system prompt.
        _uiState.update { it.copy(shouldShowRationale = shouldShowRationale) }
        updateMapState()
    }

    /**
     * Branches are checked in order. With permissions granted and the map hidden, the result is
     * Hidden and location tracking stops, whatever the provider state. With permissions granted
     * and the provider off, the result is DisabledSettings. With permissions alone, tracking
     * starts and the result is Enabled. Without permissions, the result is MissingPermissions even
     * if hidden is set.
     */
    private fun updateMapState() {
        launch {
            val enabledPermissions = locationRepository.isAnyGranted()
            val enabledLocationProvider = locationRepository.isProviderEnabled()
            val mapState = when {
                // Comparing with true makes a null from the use case count as not hidden.
                enabledPermissions && isPunchMapHiddenUseCase() == true -> {
                    locationJob?.cancel()
                    MapBackgroundState.Hidden
                }

                enabledPermissions && !enabledLocationProvider -> {
                    MapBackgroundState.DisabledSettings
                }

                enabledPermissions -> {
                    observeLocation()
                    MapBackgroundState.Enabled
                }

                else -> {
                    MapBackgroundState.MissingPermissions
                }
            }
            _uiState.update { it.copy(mapBackgroundState = mapState) }
        }
    }

    /**
     * Cancels any earlier collector so repeated Enabled results keep a single location stream.
     * Each emission can still move the map back to MissingPermissions or DisabledSettings.
     */
    private fun observeLocation() {
        locationJob?.cancel()
        locationJob = locationRepository.locationData.onEach { data ->
            when (data) {
                LocationData.MissingPermissions -> {
                    _uiState.update { it.copy(mapBackgroundState = MapBackgroundState.MissingPermissions) }
                }

                LocationData.Unavailable -> {
                    _uiState.update { it.copy(mapBackgroundState = MapBackgroundState.DisabledSettings) }
                }

                is LocationData.Available -> {
                    // For example, latitude 40.0 and longitude -75.0 give a camera centred there
                    // at zoom 15.
                    val cameraPosition = CameraPosition.fromLatLngZoom(
                        LatLng(data.latitude, data.longitude),
                        MAP_ZOOM_LEVEL
                    )
                    // A new CameraPositionState is made on each Available update, which replaces
                    // the previous camera object.
                    _uiState.update {
                        it.copy(
                            mapBackgroundState = MapBackgroundState.Enabled,
                            cameraPositionState = CameraPositionState(position = cameraPosition)
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun observeEmergencyMode() {
        // The screen counts as in emergency mode when either the emergency flag is set or the TLM
        // check reports unhealthy. For example, emergency false and healthy false still give true.
        combine(
            getEmergencyModeStatusUseCase(),
            isTlmHealthyV2UseCase(),
        ) { isPunchEmergencyMode, isHealthy ->
            _uiState.update { it.copy(isInEmergencyMode = isPunchEmergencyMode || !isHealthy) }
        }.launchIn(viewModelScope)
    }

    /* Analytics - tracking each view interaction */

    private fun trackScreenOpenedAnalytics() {
        trackAnalyticsActionUseCase.invoke(PunchSubmitAnalyticsEvent.screenPresentation)
        punchFailureV2AnalyticsTracker.trackDeepLinkOpened(parameters.origin)
    }

    fun onDefaultButtonClick(typePropertyValue: String) {
        // The punch type value from the UI is passed straight into the analytics event.
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.createDefaultPunchButtonTapped(typePropertyValue))
    }

    fun onOtherButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.selectPunchTypeButtonTapped)
    }

    fun onPunchNotAvailableTrackRequest() {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.punchNotAvailableOnPunch)
    }

    fun onViewErrorsButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.viewErrorsButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowErrors) }
    }

    fun onViewActivityClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.viewAllActivityButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowActivity) }
    }

    /**
     * Opens the activity screen like onViewActivityClick but records no analytics event.
     */
    fun onViewPunchActivityButtonClick() {
        launch { _uiEvent.send(UiEvent.ShowActivity) }
    }

    fun onMapClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationMapTapped)
        launch { _uiEvent.send(UiEvent.ShowMap) }
    }

    /**
     * Acts on the map state current at click time. DisabledSettings asks the repository for a
     * settings-resolution intent. MissingPermissions sends either the settings screen or the
     * permission prompt, based on the stored rationale flag. All other states do nothing.
     */
    fun onMapButtonClick() {
        launch {
            val state = _uiState.value
            val intent = when (state.mapBackgroundState) {
                MapBackgroundState.DisabledSettings -> locationRepository.checkSettings()
                MapBackgroundState.MissingPermissions -> {
                    if (state.shouldShowRationale) {
                        _uiEvent.send(UiEvent.ShowPermissionSettings)
                    } else {
                        _uiEvent.send(UiEvent.ShowPermission)
                    }
                    return@launch
                }

                MapBackgroundState.Enabled,
                MapBackgroundState.Hidden,
                MapBackgroundState.Unknown -> {
                    return@launch
                }
            }
            // A null intent is treated as nothing left to resolve, so the map state is worked out
            // again instead.
            if (intent == null) {
                onLocationSettingsChange()
            } else {
                _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
            }
        }
    }

    fun onMapCloseClick() {
        launch {
            // Only opens the confirmation dialog; nothing is saved until onMapCloseConfirmClick
            // runs.
            _uiState.update { it.copy(isShowingHideDialog = true) }
        }
    }

    fun onMapCloseConfirmClick(isHidden: Boolean) {
        launch {
            // The choice is saved before updateMapState so that the recompute reads the new hidden
            // value and cancels or restarts location tracking to match.
            setPunchMapHiddenUseCase(isHidden)
            _uiState.update { it.copy(isShowingHideDialog = false) }
            updateMapState()
        }
    }

    fun onPunchItemClick(punch: RecentPunchesCardUiState.RecentPunchUi) {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.createPunchItemTapped(punch.type))
        launch { _uiEvent.send(UiEvent.ShowPunchActivityDetail(punch.id)) }
    }

    fun onRetryConnectionButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.retryConnectionButtonTapped)
    }

    fun onNoGpsLocationTrackRequest() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationForecastingNullGpsLocationEvent)
    }

    /**
     * The range-updated event is always tracked. An out-of-range value also records the
     * forecasting screen presentation.
     */
    fun onLocationInfoUpdatedTrackRequest(rangePropertyValue: String) {
        trackAnalyticsActionUseCase(
            PunchSubmitAnalyticsEvent.createLocationForecastingRangeUpdatedEvent(
                rangePropertyValue
            )
        )
        if (rangePropertyValue == LocationRangeInfo.OutRange.asEventPropertyValue) {
            trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationForecastingScreenPresentation)
        }
    }

    fun onLocationForecastClickTrackRequest() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationForecastingTappedEvent)
    }

    /* Data structures */

    data class Parameters(
        val origin: DestinationTo.Punch.Root.NavigationOrigin
    ) : Serializable

    /**
     * Defaults describe the screen before any flow emits: Loading, an Unknown map and a default
     * camera. isOnline stays null until isOnlineUseCase first emits, and is24HourFormat stays true
     * until time settings arrive.
     */
    data class UiState(
        val screenState: ScreenState = ScreenState.Loading,
        val currentShiftState: CurrentShiftCardUiState = CurrentShiftCardUiState(),
        val recentPunchesState: RecentPunchesCardUiState = RecentPunchesCardUiState(),
        val mapBackgroundState: MapBackgroundState = MapBackgroundState.Unknown,
        val shouldShowRationale: Boolean = false,
        val is24HourFormat: Boolean = true,
        val cameraPositionState: CameraPositionState = CameraPositionState(),
        val isOnline: Boolean? = null,
        val isShowingHideDialog: Boolean = false,
        val isInEmergencyMode: Boolean = false,
    ) {
        /**
         * Loading holds only until the availability flow first emits, which moves the screen to
         * Ready or Empty.
         */
        sealed interface ScreenState {
            data object Loading : ScreenState
            data object Ready : ScreenState
            data class Empty(
                val showInfoCallout: Boolean,
            ) : ScreenState
        }
    }
}
