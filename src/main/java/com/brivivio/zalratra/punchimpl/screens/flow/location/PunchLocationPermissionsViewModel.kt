/*
 * Drives the location-permission step of the punch flow by turning permission grants, the
 * rationale flag, the location settings status, the mobile policy's location requirement and
 * forecasting mode into a ContentMode for the screen. State starts as Loading and changes only in
 * refreshState. The view reports the rationale flag through onShouldShowRationale, and the class
 * keeps that value for later refreshes. Resume, permission and settings callbacks go through
 * finishOrRefresh, which either emits Continue or recomputes the mode. Button clicks map the
 * current mode to one-shot UI events that the view carries out: a permission dialog, the settings
 * screen, pending-intent resolution or continuing the flow.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import android.app.PendingIntent
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.presentation.model.locationpermissions.ContentMode
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * When isInLocationForecastingMode is true, refreshState always picks LocationForecasting,
 * whatever the permissions or policy say.
 */
internal class PunchLocationPermissionsViewModel(
    private val isInLocationForecastingMode: Boolean,
    private val locationRepository: LocationRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    getMobilePolicyUseCase: GetMobilePolicyUseCase,
    private val setLocationPermissionRequestedUseCase: SetLocationPermissionRequestedUseCase,
    private val isLocationSettingsEnabledUseCase: IsLocationSettingsEnabledUseCase,
    private val punchFlowLogger: PunchFlowLogger,
) : ViewModelWithParameters<Boolean>(), UserSessionViewModel {

    /**
     * Holds the last rationale flag from onShouldShowRationale, because finishOrRefresh receives
     * no such flag but still needs one to pick a mode; it is false until the view first reports
     * it.
     */
    private var lastShouldShowRationale = false
    /**
     * Set only after the primary button asks for permission, so the next callback may continue
     * with a partial grant; finishOrRefresh clears it whenever it falls back to a refresh.
     */
    private var wasPermissionAsked = false

    /**
     * Starts eagerly so .value can be read synchronously; it reads false until the policy emits,
     * and a null policy also counts as not required.
     */
    private var isLocationRequired = getMobilePolicyUseCase()
        .map { it?.isLocationRequired ?: false }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * While the mode is Loading, both buttons do nothing.
     */
    private val _uiState = MutableStateFlow(UiState(ContentMode.Loading))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * A Continue equal to the one just before is dropped, as a resume and a permission change may
     * both send one for the same state; other events, such as a second ShowPermissionDialog, always
     * arrive.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent
        .receiveAsFlow()
        .distinctUntilChanged { old, new -> old == new && new is UiEvent.Continue }

    init {
        // Runs once per view model instance, so the presentation event is tracked once per screen
        // instance rather than on every resume.
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.screenPresentation)
    }

    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        Logger.verbose("PunchLocationPermissionsViewModel#onShouldShowRationale(): $shouldShowRationale", LogCategory.Punch)
        launch {
            lastShouldShowRationale = shouldShowRationale

            // This path uses the provider status as the settings flag, while the resume and
            // settings callbacks ask isLocationSettingsEnabledUseCase instead.
            val isAnyGranted = locationRepository.isAnyGranted()
            val isProviderEnabled = locationRepository.isProviderEnabled()

            refreshState(shouldShowRationale, isAnyGranted, isLocationRequired.value, isProviderEnabled)
        }
    }

    fun onScreenReenter() {
        Logger.verbose("PunchLocationPermissionsViewModel#onScreenReenter()", LogCategory.Punch)
        launch {
            // Rechecks everything on return to the screen, since permissions or settings may have
            // changed elsewhere.
            finishOrRefresh(isLocationSettingsEnabledUseCase())
        }
    }

    fun onPermissionsChange() {
        Logger.verbose("PunchLocationPermissionsViewModel#onPermissionsChange()", LogCategory.Punch)
        launch {
            finishOrRefresh(locationRepository.isProviderEnabled())
        }
    }

    fun onLocationSettingsChange() {
        Logger.verbose("PunchLocationPermissionsViewModel#onLocationSettingsChange()", LogCategory.Punch)
        launch {
            finishOrRefresh(isLocationSettingsEnabledUseCase())
        }
    }

    fun onPrimaryButtonClick() {
        // The mode is read before launch, so the action matches the mode the user tapped on, even
        // if the state changes before the coroutine runs.
        val mode = uiState.value.contentMode
        punchFlowLogger.logButtonTapped("Primary for mode: $mode")
        Logger.verbose("PunchLocationPermissionsViewModel#onPrimaryButtonClick(): $mode", LogCategory.Punch)

        launch {
            when (mode) {
                ContentMode.Primer,
                ContentMode.SkippablePrimer,
                ContentMode.FineLocationDisabled -> {
                    trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.enableLocationServicesButtonClick)
                    setLocationPermissionRequestedUseCase()
                    // This flag is set before the dialog event goes out, so the permission-change
                    // callback that follows can accept a fine-only or coarse-only grant.
                    wasPermissionAsked = true
                    _uiEvent.send(UiEvent.ShowPermissionDialog)
                }

                ContentMode.LocationSettingsDisabled -> {
                    // A null result takes the same path as a settings change, so finishOrRefresh
                    // continues or refreshes; a non-null intent is handed to the view to resolve.
                    val pendingIntent = locationRepository.checkSettings()
                    if (pendingIntent == null) {
                        onLocationSettingsChange()
                    } else {
                        _uiEvent.send(UiEvent.ResolvePendingIntent(pendingIntent))
                    }
                }

                // In these modes the dialog is not used, so the user is sent to the system
                // settings instead.
                ContentMode.Rationale,
                ContentMode.SkippableRationale,
                ContentMode.FineLocationLocked,
                ContentMode.LocationForecasting -> {
                    trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.goToSettingsButtonClick)
                    setLocationPermissionRequestedUseCase()
                    _uiEvent.send(UiEvent.GoToSettings)
                }

                ContentMode.Loading -> Unit
            }
        }
    }

    fun onSecondaryButtonClick() {
        val mode = uiState.value.contentMode
        punchFlowLogger.logButtonTapped("Secondary for mode: $mode")
        Logger.verbose("PunchLocationPermissionsViewModel#onSecondaryButtonClick()", LogCategory.Punch)
        launch {
            when (mode) {
                // Modes without a skip option have no secondary action.
                ContentMode.Loading,
                ContentMode.LocationForecasting,
                ContentMode.Primer,
                ContentMode.Rationale,
                ContentMode.LocationSettingsDisabled -> Unit
                // These modes are chosen only when some permission is already granted, so
                // continuing reports granted as true; the skippable modes continue with false.
                ContentMode.FineLocationDisabled,
                ContentMode.FineLocationLocked -> {
                    setLocationPermissionRequestedUseCase()
                    _uiEvent.send(UiEvent.Continue(true))
                }
                ContentMode.SkippablePrimer,
                ContentMode.SkippableRationale -> {
                    setLocationPermissionRequestedUseCase()
                    _uiEvent.send(UiEvent.Continue(false))
                }
            }
        }
    }

    // Continues the flow once permissions and settings allow it, otherwise refreshes the screen state.
    private suspend fun finishOrRefresh(isLocationSettingsEnabled: Boolean) {
        val isFineGranted = locationRepository.isFineGranted()
        val isCoarseGranted = locationRepository.isCoarseGranted()
        val isRequired = isLocationRequired.value

        // The first matching branch wins. Example: fine and coarse both granted and settings on
        // gives Continue(true), whatever wasPermissionAsked holds.
        when {
            isFineGranted && isCoarseGranted && isLocationSettingsEnabled -> {
                punchFlowLogger.logMessage("All location permissions granted and settings enabled")
                _uiEvent.send(UiEvent.Continue(true))
            }
            // A partial grant passes only straight after a request. Example: coarse only, settings
            // on and wasPermissionAsked true gives Continue(true). On a later resume, with the
            // flag cleared, the same inputs refresh to FineLocationDisabled or FineLocationLocked.
            isLocationSettingsEnabled && wasPermissionAsked && (isFineGranted || isCoarseGranted) -> {
                punchFlowLogger.logMessage("Any location permissions granted and settings enabled after request")
                _uiEvent.send(UiEvent.Continue(true))
            } else -> {
                punchFlowLogger.logMessage("Refreshing state, permissions not granted or settings disabled")
                // Clearing the flag stops a later callback from continuing on the same partial
                // grant without a new request.
                wasPermissionAsked = false
                refreshState(lastShouldShowRationale, isFineGranted || isCoarseGranted, isRequired, isLocationSettingsEnabled)
            }
        }
    }

    /**
     * The checks run in order and the first match wins. Example: no grant, no rationale, location
     * required gives Primer; the same inputs with location not required give SkippablePrimer. Any
     * grant with settings off gives LocationSettingsDisabled before the rationale is looked at.
     */
    private fun refreshState(shouldShowRationale: Boolean, isAnyGranted: Boolean, isLocationRequired: Boolean, isLocationSettingsEnabled: Boolean) {
        val mode = when {
            isInLocationForecastingMode -> ContentMode.LocationForecasting
            !isLocationSettingsEnabled && isAnyGranted -> ContentMode.LocationSettingsDisabled
            !shouldShowRationale && isAnyGranted -> ContentMode.FineLocationDisabled
            shouldShowRationale && isAnyGranted -> ContentMode.FineLocationLocked
            !shouldShowRationale && isLocationRequired -> ContentMode.Primer
            shouldShowRationale && isLocationRequired -> ContentMode.Rationale
            !shouldShowRationale -> ContentMode.SkippablePrimer
            else -> ContentMode.SkippableRationale
        }

        Logger.debug("PunchLocationPermissionsViewModel#refreshState(): " +
            "${isInLocationForecastingMode}, $shouldShowRationale, $isAnyGranted, $isLocationRequired, $isLocationSettingsEnabled => $mode", LogCategory.Punch)
        // The whole state is replaced, as UiState holds only the mode.
        _uiState.update { UiState(mode) }
    }

    /**
     * These are one-shot commands for the view to carry out; they are not kept as state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ShowPermissionDialog : UiEvent
        data object GoToSettings : UiEvent
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
        /**
         * The flag is true when the flow continues with some permission granted, and false when
         * the user skipped.
         */
        data class Continue(val granted: Boolean) : UiEvent
    }

    /**
     * This is the persistent screen state that the view renders from the content mode.
     */
    data class UiState(
        val contentMode: ContentMode
    )
}
