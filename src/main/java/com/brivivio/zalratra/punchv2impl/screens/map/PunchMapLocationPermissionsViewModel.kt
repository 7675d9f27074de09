/*
 * Drives a location-permission screen in the punch map flow. It decides whether the screen should
 * close or show a primer, a rationale or a location-settings prompt, and exposes that as a state
 * flow plus one-shot events. The view calls the on… methods when the screen resumes, when
 * permissions or settings change, or when a button is tapped. These paths funnel into
 * finishOrRefresh, which reads the repository and either sends Close or sets a ContentMode; the
 * primary button then acts on that current mode. The title is filled separately from the mobile
 * policy flow, while lastShouldShowRationale and wasPermissionAsked carry answers between calls.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import android.app.PendingIntent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import com.brivivio.zalratra.corepresentation.R as CoreR

class PunchMapLocationPermissionsViewModel(
    private val locationRepository: LocationRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getMobilePolicyUseCase: GetMobilePolicyUseCase,
    private val isLocationSettingsEnabledUseCase: IsLocationSettingsEnabledUseCase,
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val titleResId: Int,
        val contentMode: ContentMode,
    ) {
        /**
         * Each mode carries the primary button's label. Rationale and LocationSettingsDisabled
         * share a label, but onPrimaryButtonClick routes them to different events, and Loading has
         * no action.
         */
        enum class ContentMode(val buttonResId: Int) {
            Loading(CoreR.string.empty_string),
            Primer(R.string.punch_map_location_permissions_button_enable_location),
            Rationale(R.string.punch_map_location_permissions_button_go_to_settings),
            LocationSettingsDisabled(R.string.punch_map_location_permissions_button_go_to_settings)
        }
    }

    interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data object ShowPermissionDialog : UiEvent
        data object RouteToPermissions : UiEvent
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
    }

    /**
     * Starts in Loading with an empty title until finishOrRefresh picks a mode and the mobile
     * policy supplies a title; the two fields are updated independently.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            titleResId = CoreR.string.empty_string,
            contentMode = UiState.ContentMode.Loading,
        )
    )
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * A Close right after a Close is dropped, as a resume and a permission change may both send
     * one for the same state; other events, such as a second permission dialog, always arrive.
     */
    val uiEvent = _uiEvent.receiveAsFlow()
        .distinctUntilChanged { old, new -> old == new && new == UiEvent.Close }

    /**
     * Last value passed to onShouldShowRationale, used as the default whenever finishOrRefresh is
     * called without one, for example on resume or a permission change.
     */
    private var lastShouldShowRationale: Boolean = false
    /**
     * Set when the primer asks for the permission dialog; afterwards the screen closes whenever
     * location providers are enabled, even if the user denied every permission.
     */
    internal var wasPermissionAsked = false

    init {
        // Tracks the presentation once per view model instance, before the title observation
        // starts.
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.screenPresentation)
        observeTitle()
    }

    fun onScreenReenter() {
        finishOrRefresh()
    }

    fun onPermissionsChange() {
        finishOrRefresh()
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        launch {
            // The new value is used directly for this check and only then stored, so later checks
            // that rely on the default reuse it.
            finishOrRefresh(shouldShowRationale)
            lastShouldShowRationale = shouldShowRationale
        }
    }

    fun onLocationSettingsChange() {
        launch {
            val isEnabled = isLocationSettingsEnabledUseCase()
            finishOrRefresh(isLocationSettingsEnabled = isEnabled)
        }
    }

    /**
     * Finish:
     *  when location providers enabled and either any permission granted or the permission was already asked
     * Refresh:
     *  otherwise
     */
    private fun finishOrRefresh(
        shouldShowRationale: Boolean = lastShouldShowRationale,
        isLocationSettingsEnabled: Boolean = locationRepository.isProviderEnabled(),
    ) {
        // Read before launching, while both default arguments are computed when the call is made,
        // so all three inputs reflect the moment of the call.
        val anyPermissionGranted = locationRepository.isAnyGranted()
        launch {
            when {
                // location providers enabled
                // && (any permission granted || permission already asked)
                isLocationSettingsEnabled && (anyPermissionGranted || wasPermissionAsked) -> _uiEvent.send(
                    UiEvent.Close
                )
                // location providers disabled && any permission granted
                !isLocationSettingsEnabled && anyPermissionGranted -> {
                    setState(UiState.ContentMode.LocationSettingsDisabled)
                }
                // otherwise
                else -> {
                    // Example: providers enabled, nothing granted, not yet asked and rationale
                    // false gives Primer; the same with rationale true gives Rationale. Providers
                    // off with no permission granted also lands here, not in
                    // LocationSettingsDisabled.
                    when {
                        !shouldShowRationale -> setState(UiState.ContentMode.Primer)
                        shouldShowRationale -> setState(UiState.ContentMode.Rationale)
                    }
                }
            }
        }
    }


    fun onPrimaryButtonClick() {
        launch {
            when (uiState.value.contentMode) {
                UiState.ContentMode.Loading -> {}
                UiState.ContentMode.Primer -> {
                    wasPermissionAsked = true
                    _uiEvent.send(UiEvent.ShowPermissionDialog)
                }

                UiState.ContentMode.Rationale -> _uiEvent.send(UiEvent.RouteToPermissions)
                UiState.ContentMode.LocationSettingsDisabled -> {
                    // A null result is treated as settings already satisfied, so the settings
                    // check is rerun through onLocationSettingsChange; otherwise the view is asked
                    // to resolve the returned PendingIntent.
                    val pendingIntent = locationRepository.checkSettings()
                    if (pendingIntent == null) {
                        onLocationSettingsChange()
                    } else {
                        _uiEvent.send(UiEvent.ResolvePendingIntent(pendingIntent))
                    }
                }
            }
        }
    }

    fun onSecondaryButtonClick() {
        // Goes through onCloseButtonClick, so the close analytics event is tracked for this button
        // too.
        onCloseButtonClick()
    }

    private fun observeTitle() {
        // Null policy values are skipped. A policy with isLocationRequired picks the required
        // title, otherwise the optional primer title; only titleResId is replaced, keeping the
        // current mode.
        getMobilePolicyUseCase.invoke().filterNotNull().onEach { mobilePolicyResponse ->
            _uiState.update {
                it.copy(
                    titleResId = if (mobilePolicyResponse.isLocationRequired)
                        R.string.punch_location_permissions_title else
                        R.string.punch_map_location_permissions_title_optional_primer
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Replaces only contentMode, leaving the title set by observeTitle intact.
     */
    internal fun setState(contentMode: UiState.ContentMode) = _uiState.update {
        it.copy(
            contentMode = contentMode,
        )
    }
}
