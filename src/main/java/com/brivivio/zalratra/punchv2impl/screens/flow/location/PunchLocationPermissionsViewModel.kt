/*
 * Backs a location-permission screen by choosing a ContentMode from the permission grants, the
 * last rationale flag, the mobile policy's location requirement, the location provider state and
 * the forecasting flag. Lifecycle callbacks (re-enter, permission change, settings change) go
 * through finishOrRefresh, which either sends Continue or recomputes the mode. Button clicks send
 * one-off UiEvents based on the mode shown at click time. Two mutable fields carry state between
 * calls: the rationale flag from onShouldShowRationale and whether the primary button opened the
 * permission dialog. Until onShouldShowRationale or a callback runs refreshState, the state stays
 * Loading.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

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
import com.brivivio.zalratra.punchv2.presentation.model.locationpermissions.ContentMode
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetLocationPermissionRequestedUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * When isInLocationForecastingMode is true, refreshState always picks LocationForecasting,
 * whatever the grants or settings.
 */
internal class PunchLocationPermissionsViewModel(
    private val isInLocationForecastingMode: Boolean,
    private val locationRepository: LocationRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    getMobilePolicyUseCase: GetMobilePolicyUseCase,
    private val setLocationPermissionRequestedUseCase: SetLocationPermissionRequestedUseCase,
    private val isLocationSettingsEnabledUseCase: IsLocationSettingsEnabledUseCase,
) : ViewModelWithParameters<Boolean>(), UserSessionViewModel {

    /**
     * A null policy counts as not required. Eager sharing starts collecting at construction, so
     * later reads see the latest policy, but reads before the first emission get false.
     */
    private val isLocationRequired = getMobilePolicyUseCase()
        .map { policy -> policy?.isLocationRequired == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Cached because finishOrRefresh is not given the rationale flag; it stays false until the
     * first onShouldShowRationale call.
     */
    private var lastShouldShowRationale = false

    /**
     * Set only when the primary button opens the permission dialog, which lets finishOrRefresh
     * continue with fine permission alone; cleared whenever finishOrRefresh falls through to a
     * refresh.
     */
    private var wasPermissionAsked = false

    /**
     * While in Loading, both buttons do nothing.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            contentMode = ContentMode.Loading,
        ),
    )
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * A Continue equal to the one just before is dropped, as a resume and a permission change may
     * both send one for the same state; other events, such as a second ShowPermissionDialog, always
     * arrive.
     */
    val uiEvent = _uiEvent
        .receiveAsFlow()
        .distinctUntilChanged { old, new -> old == new && new is UiEvent.Continue }

    init {
        // Runs once per ViewModel instance, at construction.
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.screenPresentation)
    }

    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        Logger.verbose(
            message = "PunchLocationPermissionsViewModel#onShouldShowRationale(): $shouldShowRationale",
            category = LogCategory.PunchV2,
        )

        launch {
            // Stored before the refresh so later callbacks reuse the same rationale value.
            lastShouldShowRationale = shouldShowRationale
            refreshState(
                shouldShowRationale = shouldShowRationale,
                isAnyGranted = locationRepository.isAnyGranted(),
                isLocationRequired = isLocationRequired.value,
                isLocationSettingsEnabled = locationRepository.isProviderEnabled(),
            )
        }
    }

    fun onScreenReenter() {
        Logger.verbose(
            message = "PunchLocationPermissionsViewModel#onScreenReenter()",
            category = LogCategory.PunchV2,
        )

        // The settings flag here comes from isLocationSettingsEnabledUseCase.
        launch { finishOrRefresh(isLocationSettingsEnabledUseCase()) }
    }

    fun onPermissionsChange() {
        Logger.verbose(
            message = "PunchLocationPermissionsViewModel#onPermissionsChange()",
            category = LogCategory.PunchV2,
        )

        // The settings flag here is read straight from the repository's provider check.
        launch { finishOrRefresh(locationRepository.isProviderEnabled()) }
    }

    fun onLocationSettingsChange() {
        Logger.verbose(
            message = "PunchLocationPermissionsViewModel#onLocationSettingsChange()",
            category = LogCategory.PunchV2,
        )

        launch { finishOrRefresh(isLocationSettingsEnabledUseCase()) }
    }

    fun onPrimaryButtonClick() {
        // Read before launching, so the branch follows the mode shown when the click happened,
        // even if a refresh changes it before the coroutine runs.
        val contentMode = uiState.value.contentMode
        Logger.verbose(
            message = "PunchLocationPermissionsViewModel#onPrimaryButtonClick(): $contentMode",
            category = LogCategory.PunchV2,
        )

        launch {
            when (contentMode) {
                ContentMode.Primer,
                ContentMode.SkippablePrimer,
                ContentMode.FineLocationDisabled,
                -> {
                    trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.enableLocationServicesButtonClick)
                    setLocationPermissionRequestedUseCase()
                    // Set before the dialog event is sent, so the onPermissionsChange that follows
                    // the dialog already sees it.
                    wasPermissionAsked = true
                    _uiEvent.send(UiEvent.ShowPermissionDialog)
                }
                ContentMode.LocationSettingsDisabled -> {
                    // A null result is treated as settings already satisfied, so the
                    // settings-change path is re-run; otherwise the returned PendingIntent is
                    // passed to the UI to resolve.
                    val intent = locationRepository.checkSettings()
                    if (intent == null) onLocationSettingsChange()
                    else _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
                }
                ContentMode.Rationale,
                ContentMode.SkippableRationale,
                ContentMode.FineLocationLocked,
                ContentMode.LocationForecasting,
                -> {
                    trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.goToSettingsButtonClick)
                    setLocationPermissionRequestedUseCase()
                    _uiEvent.send(UiEvent.GoToSettings)
                }
                ContentMode.Loading -> Unit // noop
            }
        }
    }

    fun onSecondaryButtonClick() {
        val contentMode = uiState.value.contentMode
        Logger.verbose(
            message = "PunchLocationPermissionsViewModel#onSecondaryButtonClick()",
            category = LogCategory.PunchV2,
        )

        launch {
            when (contentMode) {
                ContentMode.Primer,
                ContentMode.Loading,
                ContentMode.LocationSettingsDisabled,
                ContentMode.Rationale,
                ContentMode.LocationForecasting,
                -> Unit
                // These modes occur only when some permission is granted, so continuing reports
                // granted = true.
                ContentMode.FineLocationDisabled,
                ContentMode.FineLocationLocked,
                -> {
                    setLocationPermissionRequestedUseCase()
                    _uiEvent.send(UiEvent.Continue(true))
                }
                // The skippable modes continue without any permission, so they report granted =
                // false.
                ContentMode.SkippablePrimer,
                ContentMode.SkippableRationale,
                -> {
                    setLocationPermissionRequestedUseCase()
                    _uiEvent.send(UiEvent.Continue(false))
                }
            }
        }
    }

    /**
     * Example: fine granted, coarse not, settings on. If wasPermissionAsked is true, the second
     * branch sends Continue(true). If it is false, the else branch refreshes with isAnyGranted
     * true, and with no rationale the mode becomes FineLocationDisabled.
     */
    private suspend fun finishOrRefresh(isLocationSettingsEnabled: Boolean) {
        val isFineGranted = locationRepository.isFineGranted()
        val isCoarseGranted = locationRepository.isCoarseGranted()
        // Taken as a snapshot so the whole decision uses one policy value.
        val isLocationRequiredSnapshot = isLocationRequired.value
        when {
            isFineGranted && isCoarseGranted && isLocationSettingsEnabled -> {
                _uiEvent.send(UiEvent.Continue(true))
            }
            isLocationSettingsEnabled && wasPermissionAsked && isFineGranted -> {
                _uiEvent.send(UiEvent.Continue(true))
            }
            else -> {
                // After a fallback, a later callback needs both permissions again, unless the
                // dialog is opened again.
                wasPermissionAsked = false
                refreshState(
                    shouldShowRationale = lastShouldShowRationale,
                    isAnyGranted = isFineGranted || isCoarseGranted,
                    isLocationRequired = isLocationRequiredSnapshot,
                    isLocationSettingsEnabled = isLocationSettingsEnabled,
                )
            }
        }
    }

    private fun refreshState(
        shouldShowRationale: Boolean,
        isAnyGranted: Boolean,
        isLocationRequired: Boolean,
        isLocationSettingsEnabled: Boolean,
    ) {
        // The first matching branch wins. LocationSettingsDisabled applies only when some
        // permission is granted: with settings off and nothing granted, the checks fall through to
        // the primer and rationale modes. Example: rationale true, nothing granted and not
        // required gives SkippableRationale.
        val contentMode = when {
            // whether we are in location forecasting mode
            isInLocationForecastingMode -> {
                ContentMode.LocationForecasting
            }
            // whether user disabled location settings
            isLocationSettingsEnabled.not() && isAnyGranted -> {
                ContentMode.LocationSettingsDisabled
            }
            shouldShowRationale.not() && isAnyGranted -> {
                ContentMode.FineLocationDisabled
            }
            shouldShowRationale && isAnyGranted -> {
                ContentMode.FineLocationLocked
            }
            // whether user was never asked for permissions since the feature is required
            shouldShowRationale.not() && isLocationRequired -> {
                ContentMode.Primer
            }
            // whether user was asked for permissions and the feature is required
            shouldShowRationale && isLocationRequired -> {
                ContentMode.Rationale
            }
            // whether user was never asked for permissions, but the feature is not required yet
            shouldShowRationale.not() -> {
                ContentMode.SkippablePrimer
            }
            // whether user was asked for permissions, but the feature is not required yet
            else -> {
                ContentMode.SkippableRationale
            }
        }
        Logger.debug(
            message = "PunchLocationPermissionsViewModel#refreshState(): " +
                "$isInLocationForecastingMode, $shouldShowRationale, $isAnyGranted, " +
                "$isLocationRequired, $isLocationSettingsEnabled => $contentMode",
            category = LogCategory.PunchV2,
        )
        // The whole state is replaced. An equal UiState is not re-emitted by StateFlow, so
        // refreshing into the same mode sends nothing to collectors.
        _uiState.update {
            UiState(contentMode = contentMode)
        }
    }

    internal data class UiState(
        val contentMode: ContentMode,
    )

    internal sealed interface UiEvent : PctyUiEvent {

        data object GoToSettings : UiEvent

        /**
         * Carries the PendingIntent returned by locationRepository.checkSettings for the screen to
         * launch.
         */
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent

        data object ShowPermissionDialog : UiEvent

        /**
         * true after fine or full permission, or from the FineLocation modes; false when a
         * skippable mode was skipped.
         */
        data class Continue(val granted: Boolean) : UiEvent
    }
}
