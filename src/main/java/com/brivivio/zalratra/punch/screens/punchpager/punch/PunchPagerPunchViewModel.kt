/*
 * The view model behind the punch tab of the punch pager. It merges several use-case flows into
 * one UiState and sends one-shot navigation and permission events through a channel. On creation
 * it tracks a screen analytics event and starts observers for connectivity, server health and
 * emergency mode. Only when the Punch claim's menu item is available does it also observe punches,
 * the current shift, time settings and location, and mark the screen Ready. The map background
 * state is recomputed by getPermissionGranted whenever permission, location settings or the hide
 * preference change.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import android.app.PendingIntent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.ShiftUi
import com.brivivio.zalratra.punch.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetCurrentShiftUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetLocationUpdatesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetRecentPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsPunchMapHiddenUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsTlmHealthyUseCase
import com.brivivio.zalratra.punch.domain.usecases.SetPunchMapHiddenUseCase
import com.brivivio.zalratra.punch.domain.usecases.ShouldShowPunchSyncBannerUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlin.math.pow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class PunchPagerPunchViewModel(
    private val locationRepository: LocationRepository,
    private val getRecentPunchesUseCase: GetRecentPunchesUseCase,
    private val isPunchMapHiddenUseCase: IsPunchMapHiddenUseCase,
    private val setPunchMapDisabledUseCase: SetPunchMapHiddenUseCase,
    private val getCurrentShiftUseCase: GetCurrentShiftUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getLocationUpdatesUseCase: GetLocationUpdatesUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isTlmHealthyUseCase: IsTlmHealthyUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val shouldShowPunchSyncBannerUseCase: ShouldShowPunchSyncBannerUseCase,
) : ViewModel(),
    UserSessionViewModel {

    /**
     * Each observer writes through update with copy, so collectors running at the same time change
     * only their own fields and do not overwrite each other's changes.
     */
    private val _uiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A default Channel is a rendezvous channel, so send suspends until the UI collects. That is
     * why every send runs inside launch rather than in the click handler. With receiveAsFlow, each
     * event reaches one collector once and is not replayed.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Holds the running location collection so observeLocation can cancel it before starting
     * another, which keeps at most one collector alive.
     */
    private var locationJob: Job? = null

    /**
     * checkIfPunchIsEnabled only launches a coroutine, so the analytics call and the other
     * observers start without waiting for the menu-item check.
     */
    init {
        checkIfPunchIsEnabled()
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.screenPresentation)
        observeInternetConnection()
        observeTlmServerHealth()
        observeEmergencyMode()
    }

    fun onDefaultButtonClick(type: PunchState.PunchTypeCode) {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.createDefaultPunchButtonTapped(type))
    }

    fun onOtherButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.selectPunchTypeButtonTapped)
    }

    fun onViewErrorsButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.viewErrorsButtonTapped)
        launch {
            _uiEvent.send(UiEvent.ShowErrors)
        }
    }

    fun onViewActivityClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.viewAllActivityButtonTapped)
        launch {
            _uiEvent.send(UiEvent.ShowActivity)
        }
    }

    /**
     * Sends the same event as onViewActivityClick but tracks no analytics.
     */
    fun onViewPunchActivityButtonClick() {
        launch {
            _uiEvent.send(UiEvent.ShowActivity)
        }
    }

    fun onMapClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationMapTapped)
        launch {
            _uiEvent.send(UiEvent.ShowMap)
        }
    }

    /**
     * Acts only on the two states the user can fix. MissingPermissions opens app settings if a
     * rationale was flagged and otherwise asks for permission. DisabledSettings shows the
     * PendingIntent from checkSettings, or recomputes the map state if checkSettings returns null.
     * Other states do nothing.
     */
    fun onMapButtonClick() {
        launch {
            when (_uiState.value.mapBackgroundState) {
                MapBackgroundState.MissingPermissions -> {
                    if (_uiState.value.shouldShowRationale) {
                        _uiEvent.send(UiEvent.ShowPermissionSettings)
                    } else {
                        _uiEvent.send(UiEvent.ShowPermission)
                    }
                    return@launch
                }
                MapBackgroundState.DisabledSettings -> {
                    locationRepository.checkSettings()?.let {
                        _uiEvent.send(UiEvent.ResolvePendingIntent(it))
                    } ?: onLocationSettingsChange()
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Only opens the confirmation dialog; the hide preference is written in
     * onMapCloseConfirmClick.
     */
    fun onMapCloseClick() {
        launch {
            _uiState.update { old -> old.copy(isShowingHideDialog = true) }
        }
    }

    /**
     * The preference is saved before getPermissionGranted runs, so the recomputed state reads the
     * new hidden flag.
     */
    fun onMapCloseConfirmClick(isHidden: Boolean) {
        launch {
            setPunchMapDisabledUseCase(isHidden)
            _uiState.update { old -> old.copy(isShowingHideDialog = false) }
            getPermissionGranted()
        }
    }

    fun onPunchItemClick(punch: RecentPunchesCardUiState.RecentPunchUi) {
        trackAnalyticsActionUseCase(
            PunchSubmitAnalyticsEvent.createPunchItemTapped(punch.type),
        )
        launch {
            _uiEvent.send(UiEvent.ShowPunchActivityDetail(punch.id))
        }
    }

    fun onPermissionChange() {
        Timber.d("onPermissionChange()")
        getPermissionGranted()
    }

    fun onRetryConnectionButtonClick() {
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.retryConnectionButtonTapped)
    }

    /**
     * Read later by onMapButtonClick to choose between the settings screen and the permission
     * prompt.
     */
    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        Timber.d("onShouldShowRationale(): $shouldShowRationale")
        _uiState.update { old ->
            old.copy(shouldShowRationale = shouldShowRationale)
        }
    }

    fun onLocationSettingsChange() {
        Timber.d("onLocationSettingsChange()")
        getPermissionGranted()
    }

    /**
     * isOnline stays null until the first emission, so the UI can tell "not known yet" apart from
     * offline.
     */
    private fun observeInternetConnection() {
        isOnlineUseCase().onEach { isOnline ->
            _uiState.update { old ->
                old.copy(isOnline = isOnline)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * When the item is unavailable, none of the punch, shift, settings or location observers
     * start, and those fields keep their defaults. observeLocation starts here without a
     * permission check; a MissingPermissions emission then drives getPermissionGranted.
     */
    private fun checkIfPunchIsEnabled() {
        launch {
            val punch = isMenuItemAvailableUseCase(claim = Claim.Punch)
            if (punch) {
                getEmployeeTimeSettings()
                observeRecentPunches()
                observeCurrentShift()
                observeLocation()
                _uiState.update { old -> old.copy(screenState = UiState.ScreenState.Ready) }
            } else {
                _uiState.update { old -> old.copy(screenState = UiState.ScreenState.Empty) }
            }
        }
    }

    /**
     * Only is24HourFormat is taken from the settings; it stays true until the first emission.
     */
    private fun getEmployeeTimeSettings() {
        getTimeCardCorrectionSettingsUseCase().onEach { settings ->
            _uiState.update { old ->
                old.copy(is24HourFormat = settings.is24HourFormat)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * combine emits only after both flows have produced a value, then again on each change of
     * either. The banner is stored as a string resource id, and null hides it.
     */
    private fun observeRecentPunches() {
        combine(
            getRecentPunchesUseCase(),
            shouldShowPunchSyncBannerUseCase(),
        ) { punches, showPunchSyncBanner ->
            _uiState.update { old ->
                old.copy(
                    recentPunchesState = old.recentPunchesState.copy(
                        groups = punches,
                        punchSyncCalloutText = if (showPunchSyncBanner) R.string.punch_offline_pending_processing_banner else null,
                    ),
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each ShiftUi is converted to card state before being stored, so the UI never sees the domain
     * model.
     */
    private fun observeCurrentShift() {
        getCurrentShiftUseCase()
            .map { shift: ShiftUi -> shift.toCurrentShiftCardUiState() }
            .onEach { currentShift ->
                Timber.d("currentShift(): $currentShift")
                _uiState.update { old ->
                    old.copy(
                        currentShiftState = currentShift,
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The branches are checked in order. Granted and hidden gives Hidden without polling the
     * provider. Granted, not hidden and the provider off on all four checks gives DisabledSettings
     * after about 1110 ms. Not granted gives MissingPermissions without touching the hidden flag
     * or provider.
     */
    private fun getPermissionGranted() {
        launch {
            val isPermissionGranted = locationRepository.isAnyGranted()
            val mapBackgroundState = when {
                // Comparing to true means any result other than true falls through to the next
                // branch.
                isPermissionGranted && isPunchMapHiddenUseCase() == true -> MapBackgroundState.Hidden
                isPermissionGranted && !pollLocationSettingsEnabled() -> MapBackgroundState.DisabledSettings
                isPermissionGranted -> {
                    // Restarts location updates as a side effect. Because observeLocation cancels
                    // the previous job, repeated calls do not stack collectors.
                    observeLocation()
                    MapBackgroundState.Enabled
                }
                else -> MapBackgroundState.MissingPermissions
            }
            _uiState.update { old -> old.copy(mapBackgroundState = mapBackgroundState) }
        }
    }

    /**
     * Available centers a fresh CameraPositionState on the point at zoom 15. Unavailable resets
     * the map state to Unknown. MissingPermissions also resets it, then recomputes the state,
     * which yields MissingPermissions while permission is still absent.
     */
    private fun observeLocation() {
        locationJob?.cancel()
        locationJob = getLocationUpdatesUseCase()
            .onEach { data ->
                when (data) {
                    is LocationData.Available -> _uiState.update { old ->
                        old.copy(
                            cameraPositionState = CameraPositionState(
                                CameraPosition.fromLatLngZoom(
                                    LatLng(data.latitude, data.longitude),
                                    15.0f,
                                ),
                            ),
                        )
                    }
                    LocationData.Unavailable -> _uiState.update { old -> old.copy(mapBackgroundState = MapBackgroundState.Unknown) }
                    LocationData.MissingPermissions -> {
                        _uiState.update { old -> old.copy(mapBackgroundState = MapBackgroundState.Unknown) }
                        getPermissionGranted()
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * isTlmHealthy defaults to true, so the screen treats the server as healthy until this flow
     * says otherwise.
     */
    private fun observeTlmServerHealth() {
        isTlmHealthyUseCase().onEach { isHealthy ->
            Timber.d("observeTlmServerHealth(): $isHealthy")
            _uiState.update { old ->
                old.copy(isTlmHealthy = isHealthy)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Checks the provider up to four times: once up front, then up to three retries each after a
     * delay. If it stays off, this returns false after about 1110 ms in total (10 + 100 + 1000).
     */
    private suspend fun pollLocationSettingsEnabled(): Boolean {
        var isEnabled = locationRepository.isProviderEnabled()
        var retryCount = 0
        val maxRetries = 3

        // The loop stops as soon as a check succeeds. For example, if the provider turns on before
        // the second retry, this returns true after 10 + 100 = 110 ms of delay.
        while (!isEnabled && retryCount < maxRetries) {
            retryCount++

            // Waits 10, 100 and 1000 ms between checks.
            val delayMs = 10.0f.pow(retryCount).toLong()
            delay(delayMs)
            isEnabled = locationRepository.isProviderEnabled()
        }

        return isEnabled
    }

    /**
     * isInEmergencyMode stays false until the first emission.
     */
    private fun observeEmergencyMode() {
        getEmergencyModeStatusUseCase().onEach { isActive ->
            _uiState.update { old ->
                old.copy(isInEmergencyMode = isActive)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Defaults describe the state before any flow emits: a Loading screen, an Unknown map
     * background, a default camera, and null connectivity.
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
        val isTlmHealthy: Boolean = true,
        val isShowingHideDialog: Boolean = false,
        val isInEmergencyMode: Boolean = false,
    ) {
        /**
         * Loading lasts until checkIfPunchIsEnabled finishes its menu-item check. After that the
         * screen becomes Ready or Empty and does not change again.
         */
        sealed interface ScreenState {
            data object Loading : ScreenState
            data object Ready : ScreenState
            data object Empty : ScreenState
        }
    }

    /**
     * One-shot actions for the screen, delivered through the channel rather than kept in UiState,
     * so they are not repeated when state is re-read.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ShowErrors : UiEvent
        data object ShowActivity : UiEvent
        data object ShowMap : UiEvent
        data object ShowPermission : UiEvent
        data object ShowPermissionSettings : UiEvent
        data class ShowPunchActivityDetail(val id: Int) : UiEvent
        /**
         * Carries the intent returned by locationRepository.checkSettings for the UI to launch
         * when location settings are off.
         */
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
    }
}
