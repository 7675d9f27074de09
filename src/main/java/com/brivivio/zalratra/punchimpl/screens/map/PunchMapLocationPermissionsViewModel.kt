/*
 * Runs a screen that asks for location access and decides whether to close it, show a primer, show
 * a rationale or prompt to turn on location settings. Screen callbacks all lead into
 * finishOrRefresh, which reads permission and provider state from the repository and either sends
 * Close or sets a content mode. Lasting state (title and content mode) lives in a StateFlow, while
 * one-shot actions go out as UiEvents. The primary button acts on the current content mode, so it
 * does nothing until a refresh has left Loading. The title is driven separately by the mobile
 * policy flow.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import android.app.PendingIntent
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PunchMapLocationPermissionsViewModel(
    private val locationRepository: LocationRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getMobilePolicyUseCase: GetMobilePolicyUseCase,
    private val isLocationSettingsEnabledUseCase: IsLocationSettingsEnabledUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts in Loading with an empty title, so the primary button is inert until a refresh picks
     * a mode.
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
     * A Close right after a Close is dropped, since the permission result and the return to the
     * screen both ask to close it. Every other event is delivered, so a second
     * ShowPermissionDialog or RouteToPermissions in a row still reaches the screen.
     */
    val uiEvent = _uiEvent.receiveAsFlow()
        .distinctUntilChanged { old, new -> old == UiEvent.Close && new == UiEvent.Close }

    /**
     * Re-enter and permission-change calls pass no rationale, so they reuse the last value the
     * screen reported.
     */
    private var lastShouldShowRationale = false
    /**
     * Once the system dialog has been shown, enabled settings close the screen even after a
     * denial, so the user is not sent back to the primer.
     */
    internal var wasPermissionAsked = false

    init {
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.screenPresentation)
        observeTitle()
    }

    fun onScreenReenter() = finishOrRefresh()

    fun onPermissionsChange() = finishOrRefresh()

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.closeButtonTapped)

        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        launch {
            finishOrRefresh(shouldShowRationale = shouldShowRationale)
            // Stored after the refresh, which already got the value explicitly; later calls with
            // default arguments pick it up.
            lastShouldShowRationale = shouldShowRationale
        }
    }

    fun onLocationSettingsChange() {
        launch {
            val isLocationSettingsEnabled = isLocationSettingsEnabledUseCase.invoke()
            finishOrRefresh(isLocationSettingsEnabled = isLocationSettingsEnabled)
        }
    }

    /**
     * Closes the screen once location is usable (or the permission was already asked for),
     * otherwise shows the matching content mode.
     */
    private fun finishOrRefresh(
        shouldShowRationale: Boolean = lastShouldShowRationale,
        isLocationSettingsEnabled: Boolean = locationRepository.isProviderEnabled()
    ) {
        // Read at call time, as are the default arguments, before the coroutine runs.
        val anyGranted = locationRepository.isAnyGranted()

        launch {
            // Example: settings on, nothing granted, not yet asked, no rationale gives Primer.
            // Settings off with a grant gives LocationSettingsDisabled. Settings off with no grant
            // falls through to the rationale branches. Those last two branches cover both values,
            // so every call either closes or sets a mode.
            when {
                isLocationSettingsEnabled && (anyGranted || wasPermissionAsked) ->
                    _uiEvent.send(UiEvent.Close)

                !isLocationSettingsEnabled && anyGranted ->
                    setState(UiState.ContentMode.LocationSettingsDisabled)

                !shouldShowRationale -> setState(UiState.ContentMode.Primer)

                shouldShowRationale -> setState(UiState.ContentMode.Rationale)
            }
        }
    }

    fun onPrimaryButtonClick() {
        launch {
            when (uiState.value.contentMode) {
                UiState.ContentMode.Primer -> {
                    // Set before the dialog event, so the refresh after the permission result sees
                    // it and closes when settings are on.
                    wasPermissionAsked = true
                    _uiEvent.send(UiEvent.ShowPermissionDialog)
                    return@launch
                }

                UiState.ContentMode.Loading -> return@launch

                UiState.ContentMode.Rationale -> {
                    _uiEvent.send(UiEvent.RouteToPermissions)
                    return@launch
                }

                // Only this mode reaches the settings check below.
                UiState.ContentMode.LocationSettingsDisabled -> Unit
            }

            // A non-null intent lets the screen resolve the settings. Null means there is nothing
            // to resolve, so the state is read again.
            val intent = locationRepository.checkSettings()

            if (intent != null) {
                _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
            } else {
                onLocationSettingsChange()
            }
        }
    }

    fun onSecondaryButtonClick() = onCloseButtonClick()

    /**
     * Runs for the ViewModel's lifetime and skips null policies. It changes only titleResId, so it
     * never overrides the content mode set by refreshes.
     */
    private fun observeTitle() {
        getMobilePolicyUseCase()
            .filterNotNull()
            .onEach { policy ->
                _uiState.update {
                    it.copy(
                        titleResId = if (policy.isLocationRequired)
                            R.string.punch_location_permissions_title
                        else
                            R.string.punch_map_location_permissions_title_optional_primer
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    internal fun setState(contentMode: UiState.ContentMode) = _uiState.update {
        it.copy(contentMode = contentMode)
    }

    sealed interface UiEvent : PctyUiEvent {
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent

        data object RouteToPermissions : UiEvent

        data object ShowPermissionDialog : UiEvent

        data object Close : UiEvent
    }

    data class UiState(
        val titleResId: Int,
        val contentMode: ContentMode,
    ) {

        /**
         * Rationale and LocationSettingsDisabled share a label but act differently: the first
         * routes to app permissions, the second resolves location settings.
         */
        enum class ContentMode(@StringRes val buttonResId: Int) {
            Loading(CoreR.string.empty_string),
            Primer(R.string.punch_map_location_permissions_button_enable_location),
            Rationale(R.string.punch_map_location_permissions_button_go_to_settings),
            LocationSettingsDisabled(R.string.punch_map_location_permissions_button_go_to_settings),
        }
    }
}
