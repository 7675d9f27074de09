/*
 * Drives the punch tab of the punch pager by merging several use-case flows into one UiState and
 * turning taps into analytics events and one-shot UiEvents. The flows cover punch menu
 * availability, connectivity, emergency mode with time-card health, time settings, the current
 * shift, and recent punches with a sync banner. The constructor starts the availability,
 * connectivity and emergency observers. Shift, recent punches and time settings are collected only
 * while the Punch claim is available, each in its own Job that is cancelled before it is replaced.
 * Map state is recomputed on demand from permission, provider and hide-preference checks, and only
 * the Enabled outcome starts the location stream that moves the camera.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import android.app.PendingIntent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.Punch.Root.NavigationOrigin
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punch.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecase.IsTlmHealthyLegacyUseCase
import com.brivivio.zalratra.punchimpl.domain.model.ShiftUi
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFailureAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCurrentShiftUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetRecentPunchesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchMapHiddenUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SetPunchMapHiddenUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.PunchPagerPunchViewModel.UiState.ScreenState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.io.Serializable

/**
 * Of the constructor arguments, parameters is read in only two places: the empty-state callout
 * decision in collectPunchAvailability and the deep-link event in trackScreenOpenedAnalytics.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class PunchPagerPunchViewModel(
    private val parameters: Parameters,
    private val locationRepository: LocationRepository,
    private val getRecentPunchesUseCase: GetRecentPunchesUseCase,
    private val isPunchMapHiddenUseCase: IsPunchMapHiddenUseCase,
    private val setPunchMapHiddenUseCase: SetPunchMapHiddenUseCase,
    private val getCurrentShiftUseCase: GetCurrentShiftUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isTlmHealthyLegacyUseCase: IsTlmHealthyLegacyUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val shouldShowPunchSyncBannerUseCase: ShouldShowPunchSyncBannerUseCase,
) : ViewModel(), UserSessionViewModel {
    data class Parameters(
        val origin: NavigationOrigin,
    ) : Serializable

    /**
     * Defaults describe the screen before any flow emits: Loading content, Unknown map, 24-hour
     * time, no dialog, no emergency. isOnline stays null until the first connectivity value
     * arrives.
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
         * Loading lasts until the first availability emission. After that the screen is Ready
         * while Punch is available and Empty while it is not.
         */
        sealed interface ScreenState {
            data object Loading : ScreenState
            data object Ready : ScreenState
            data class Empty(val showInfoCallout: Boolean) : ScreenState
        }
    }

    /**
     * One-shot requests for the screen to navigate, ask for permission or resolve a
     * location-settings PendingIntent. They are sent through uiEvent rather than kept in uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ShowErrors : UiEvent
        data object ShowActivity : UiEvent
        data object ShowMap : UiEvent
        data object ShowPermissionSettings : UiEvent
        data object ShowPermission : UiEvent
        data class ShowPunchActivityDetail(val id: Int): UiEvent
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * These handles let a re-subscription cancel the previous collection instead of stacking
     * duplicates. The first three are also cancelled when Punch becomes unavailable, while
     * locationJob is only replaced inside observeLocation.
     */
    private var employeeTimeSettingsJob: Job? = null
    private var recentPunchesJob: Job? = null
    private var currentShiftJob: Job? = null
    private var locationJob: Job? = null

    /**
     * Map state is not computed here. It stays Unknown until onPermissionChange,
     * onShouldShowRationale or onLocationSettingsChange triggers updateMapState.
     */
    init {
        collectPunchAvailability()
        trackScreenOpenedAnalytics()
        observeInternetConnection()
        observeEmergencyMode()
    }

    /**
     * The caller's type value is passed unchanged into the analytics event.
     */
    fun onDefaultButtonClick(typePropertyValue: String) {
        trackAnalyticsActionUseCase(
            PunchSubmitAnalyticsEvent.createDefaultPunchButtonTapped(
                typePropertyValue = typePropertyValue,
            ),
        )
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
     * Sends the same ShowActivity event as onViewActivityClick but tracks no analytics.
     */
    fun onViewPunchActivityButtonClick() {
        launch { _uiEvent.send(UiEvent.ShowActivity) }
    }

    fun onMapClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationMapTapped)
        launch { _uiEvent.send(UiEvent.ShowMap) }
    }

    /**
     * Chooses the map button action from the current map state. For example, MissingPermissions
     * with shouldShowRationale true sends ShowPermissionSettings, and with false sends
     * ShowPermission. Hidden, Enabled and Unknown do nothing.
     */
    fun onMapButtonClick() {
        launch {
            when (_uiState.value.mapBackgroundState) {
                MapBackgroundState.MissingPermissions ->
                    if (_uiState.value.shouldShowRationale) {
                        _uiEvent.send(UiEvent.ShowPermissionSettings)
                    } else {
                        _uiEvent.send(UiEvent.ShowPermission)
                    }

                MapBackgroundState.DisabledSettings -> {
                    // A non-null intent is handed to the screen to resolve. When checkSettings
                    // returns null, the map state is simply recomputed through
                    // onLocationSettingsChange.
                    val intent = locationRepository.checkSettings()
                    if (intent != null) {
                        _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
                    } else {
                        onLocationSettingsChange()
                    }
                }

                MapBackgroundState.Hidden,
                MapBackgroundState.Enabled,
                MapBackgroundState.Unknown,
                -> Unit
            }
        }
    }

    /**
     * Only opens the confirmation dialog. The hide preference is unchanged until
     * onMapCloseConfirmClick runs.
     */
    fun onMapCloseClick() {
        launch {
            _uiState.update { it.copy(isShowingHideDialog = true) }
        }
    }

    /**
     * The preference is saved before updateMapState runs, so the recomputation reads the new value
     * through isPunchMapHiddenUseCase.
     */
    fun onMapCloseConfirmClick(isHidden: Boolean) {
        launch {
            setPunchMapHiddenUseCase(isHidden)
            _uiState.update { it.copy(isShowingHideDialog = false) }
            updateMapState()
        }
    }

    /**
     * The punch type feeds the analytics event, and the id selects which activity detail to open.
     */
    fun onPunchItemClick(punch: RecentPunchesCardUiState.RecentPunchUi) {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.createPunchItemTapped(punch.type))
        launch { _uiEvent.send(UiEvent.ShowPunchActivityDetail(punch.id)) }
    }

    fun onPermissionChange() {
        Timber.d("onPermissionChange()")
        updateMapState()
    }

    fun onRetryConnectionButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.retryConnectionButtonTapped)
    }

    fun onNoGpsLocationTrackRequest() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationForecastingNullGpsLocationEvent)
    }

    /**
     * When the range equals the out-of-range property value, a second screen-presentation event is
     * tracked, so an out-of-range update produces two events.
     */
    fun onLocationInfoUpdatedTrackRequest(rangePropertyValue: String) {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.createLocationForecastingRangeUpdatedEvent(rangePropertyValue))
        if (rangePropertyValue == LocationRangeInfo.OutRange.asEventPropertyValue) {
            trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationForecastingScreenPresentation)
        }
    }

    fun onLocationForecastClickTrackRequest() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationForecastingTappedEvent)
    }

    /**
     * The flag is stored before the recompute so that a later onMapButtonClick picks between the
     * settings and permission events correctly.
     */
    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        Timber.d("onShouldShowRationale(): $shouldShowRationale")
        _uiState.update { it.copy(shouldShowRationale = shouldShowRationale) }
        updateMapState()
    }

    fun onLocationSettingsChange() {
        Timber.d("onLocationSettingsChange()")
        updateMapState()
    }

    private fun observeInternetConnection() {
        isOnlineUseCase().onEach { isOnline ->
            _uiState.update { it.copy(isOnline = isOnline) }
        }.launchIn(viewModelScope)
    }

    /**
     * This flow is not held in a Job and runs for the life of viewModelScope. Every true emission
     * restarts the three observers and sets Ready. A false emission cancels them and sets Empty,
     * but shift and punch data already in UiState are left in place.
     */
    private fun collectPunchAvailability() {
        isMenuItemAvailableFlowUseCase(Claim.Punch).onEach { isAvailable ->
            if (isAvailable) {
                observeEmployeeTimeSettings()
                observeCurrentShift()
                observeRecentPunches()
                // Ready is set right after the observers start, before they emit, so the cards can
                // first show their default state.
                _uiState.update { it.copy(screenState = ScreenState.Ready) }
            } else {
                employeeTimeSettingsJob?.cancel()
                currentShiftJob?.cancel()
                recentPunchesJob?.cancel()
                _uiState.update {
                    // The is check means any PunchRejection origin shows the callout, and every
                    // other origin does not.
                    val showInfoCallout = parameters.origin is NavigationOrigin.PunchRejection
                    it.copy(screenState = ScreenState.Empty(showInfoCallout))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Only the 24-hour flag is taken from the correction settings.
     */
    private fun observeEmployeeTimeSettings() {
        employeeTimeSettingsJob?.cancel()
        employeeTimeSettingsJob = getTimeCardCorrectionSettingsUseCase()
            .onEach { settings ->
                _uiState.update { it.copy(is24HourFormat = settings.is24HourFormat) }
            }.launchIn(viewModelScope)
    }

    /**
     * combine waits until both flows have emitted once, then updates on each change of either one.
     * A true banner flag sets the pending-processing string resource, and false clears it to null.
     * Other fields of recentPunchesState are kept by the copy.
     */
    private fun observeRecentPunches() {
        recentPunchesJob?.cancel()
        recentPunchesJob = combine(
            getRecentPunchesUseCase(),
            shouldShowPunchSyncBannerUseCase(),
        ) { entries, shouldShowBanner ->
            _uiState.update { state ->
                state.copy(
                    recentPunchesState = state.recentPunchesState.copy(
                        groups = entries,
                        punchSyncCalloutText = if (shouldShowBanner) R.string.punch_offline_pending_processing_banner else null,
                    ),
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each emitted shift is mapped by mapToUiState and replaces the whole currentShiftState.
     */
    private fun observeCurrentShift() {
        currentShiftJob?.cancel()
        currentShiftJob =
            getCurrentShiftUseCase().map { shift: ShiftUi -> shift.mapToUiState() }.onEach { state ->
                Timber.d("currentShift(): $state")
                _uiState.update { it.copy(currentShiftState = state) }
            }.launchIn(viewModelScope)
    }

    /**
     * Conditions are checked in order, and the first match wins. Permission plus the hidden
     * preference gives Hidden, even if the provider is off. Permission with the provider off gives
     * DisabledSettings. Permission alone gives Enabled. Without permission the result is
     * MissingPermissions, whatever the preference. For example, granted, provider off and hidden
     * true yields Hidden. A null preference counts as not hidden, and the preference is never read
     * without permission.
     */
    private fun updateMapState() {
        launch {
            val anyGranted = locationRepository.isAnyGranted()
            val isEnabled = locationRepository.isProviderEnabled()
            val mapState = if (anyGranted && isPunchMapHiddenUseCase() == true) {
                MapBackgroundState.Hidden
            } else if (anyGranted && !isEnabled) {
                MapBackgroundState.DisabledSettings
            } else if (anyGranted) {
                // Only this branch starts the location stream, which can later replace the state
                // written below.
                observeLocation()
                MapBackgroundState.Enabled
            } else {
                MapBackgroundState.MissingPermissions
            }
            _uiState.update { it.copy(mapBackgroundState = mapState) }
        }
    }

    /**
     * Each Available emission sets Enabled and a fresh camera centred on that position at zoom 15.
     * Unavailable and MissingPermissions emissions move the map to DisabledSettings and
     * MissingPermissions, overriding whatever updateMapState last wrote.
     */
    private fun observeLocation() {
        locationJob?.cancel()
        locationJob = locationRepository.locationData.onEach { data ->
            when (data) {
                is LocationData.Available -> _uiState.update {
                    it.copy(
                        mapBackgroundState = MapBackgroundState.Enabled,
                        cameraPositionState = CameraPositionState(
                            position = CameraPosition.fromLatLngZoom(
                                LatLng(data.latitude, data.longitude),
                                15f,
                            ),
                        ),
                    )
                }

                LocationData.Unavailable ->
                    _uiState.update { it.copy(mapBackgroundState = MapBackgroundState.DisabledSettings) }

                LocationData.MissingPermissions -> _uiState.update {
                    it.copy(mapBackgroundState = MapBackgroundState.MissingPermissions)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The result is false only when emergency mode is off and TLM is healthy. For example,
     * isEmergency false with isTlmHealthy false yields true. Nothing shows until both flows have
     * emitted.
     */
    private fun observeEmergencyMode() {
        combine(
            getEmergencyModeStatusUseCase(),
            isTlmHealthyLegacyUseCase(),
        ) { isEmergency, isTlmHealthy ->
            // An unhealthy TLM is treated like emergency mode
            _uiState.update { it.copy(isInEmergencyMode = isEmergency || !isTlmHealthy) }
        }.launchIn(viewModelScope)
    }

    /**
     * The screen-presentation event is always tracked. The rejection deep-link event is added only
     * for a FromEmail origin, recording whether its rejectionId is non-null.
     */
    private fun trackScreenOpenedAnalytics() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.screenPresentation)

        val deepLinkAnalyticsEvent = (parameters.origin as? NavigationOrigin.PunchRejection.FromEmail)
            ?.let { PunchFailureAnalyticsEvent.RejectionDeepLink.Opened(rejectionIdPresent = it.rejectionId != null) }

        deepLinkAnalyticsEvent?.let { trackAnalyticsActionUseCase(it.toAnalyticsEvent()) }
    }
}
