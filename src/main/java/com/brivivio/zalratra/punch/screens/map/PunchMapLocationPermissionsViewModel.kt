/*
 * Drives the location-permission primer screen. uiState merges the cached location-provider flag,
 * the current content mode and the first non-null mobile policy, whose isLocationRequired picks
 * the title; until a policy arrives, the state stays at the Loading value with an empty title.
 * Resume, permission callbacks and button taps move the mode between Loading, Primer and
 * LocationSettingsDisabled, or emit one-shot events through a channel: close, show the system
 * dialog, resolve a settings PendingIntent or route to permissions. A timestamp saved when the
 * dialog is requested lets a later permission callback tell a user's answer from an instant system
 * one.
 */
package com.brivivio.zalratra.punch.screens.map

import android.app.PendingIntent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowLocationPermissionsAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetMobilePolicyUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.io.Serializable
import kotlin.math.pow
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.Instant
import timber.log.Timber

internal class PunchMapLocationPermissionsViewModel(
    private val locationRepository: LocationRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    getMobilePolicyUseCase: GetMobilePolicyUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Set only when the Primer button requests the dialog. While it is null, every callback counts
     * as a human response.
     */
    private var lastShowLocationPermission: Instant? = null

    private val contentMode = MutableStateFlow<UiState.ContentMode>(value = UiState.ContentMode.Loading)
    /**
     * Read once here and afterwards rewritten only by onLocationSettingsChange, so
     * onAllPermissionsChange branches on this cached value rather than on a fresh read.
     */
    private val isLocationSettingsEnabled = MutableStateFlow(value = locationRepository.isProviderEnabled())
    /**
     * combine emits only after all three sources have emitted at least once. The provider flag's
     * value is ignored inside the lambda.
     */
    val uiState = combine(
        isLocationSettingsEnabled,
        contentMode,
        getMobilePolicyUseCase().filterNotNull(),
    ) { _, mode, mobilePolicyResponse ->
        UiState(
            titleResId = if (mobilePolicyResponse.isLocationRequired)
                R.string.punch_location_permissions_title
            else
                R.string.punch_map_location_permissions_title_optional_primer,
            contentMode = mode,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = UiState(
            titleResId = com.brivivio.zalratra.corepresentation.R.string.empty_string,
            contentMode = UiState.ContentMode.Loading,
        ),
    )
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.screenPresentation)
    }

    /**
     * Re-checks permissions each time the screen resumes, so changes made while the screen was
     * away are picked up.
     */
    fun onResume() {
        onAllPermissionsChange()
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.Close) }
    }

    fun onAllPermissionsChange() {
        val hasLocationPermission = locationRepository.isAnyGranted()
        Timber.d("onAllPermissionsChange(): $hasLocationPermission")

        // A response that comes faster than a human could react is treated as
        // answered by the system, so the user is routed to the permissions instead.
        val isHumanResponse = isHumanResponse()

        // The timing check runs before the launch, so coroutine dispatch time does not count
        // toward the reaction window.
        launch {
            if (isHumanResponse) {
                // Close if a permission is granted and location settings are enabled,
                // ask for the location settings if they are disabled,
                // otherwise show the primer.
                if (hasLocationPermission && isLocationSettingsEnabled.value) _uiEvent.send(UiEvent.Close)
                else if (hasLocationPermission && !isLocationSettingsEnabled.value) contentMode.emit(UiState.ContentMode.LocationSettingsDisabled)
                else contentMode.emit(UiState.ContentMode.Primer)
            } else {
                // For example, a callback 50 ms after the dialog request is under the 120 ms
                // limit, so the user is sent to the permissions instead of seeing the primer.
                routeToPermission()
            }
        }
    }

    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        launch {
            // When a rationale can be shown, the screen just closes. Otherwise the permission
            // state is re-evaluated, which can route to permissions if the answer came too fast.
            if (shouldShowRationale) {
                _uiEvent.send(UiEvent.Close)
            } else {
                onAllPermissionsChange()
            }
        }
    }

    fun onLocationSettingsChange() {
        launch {
            // The screen closes whatever the polled result is. The stored result also feeds
            // uiState and later permission checks.
            isLocationSettingsEnabled.value = pollLocationSettingsEnabled()
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onPrimaryButtonClick() {
        launch {
            when (contentMode.value) {
                UiState.ContentMode.Primer -> {
                    // Stored before the event is sent, so the permission callback that follows can
                    // measure the elapsed time from it.
                    lastShowLocationPermission = getNow()
                    _uiEvent.send(UiEvent.ShowPermissionDialog)
                }

                UiState.ContentMode.LocationSettingsDisabled -> {
                    // A non-null PendingIntent is handed to the UI to resolve. A null result skips
                    // straight to polling the provider and closing.
                    locationRepository.checkSettings()?.let { intent ->
                        _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
                    } ?: onLocationSettingsChange()
                }

                // Taps made before a mode is chosen are ignored.
                UiState.ContentMode.Loading -> Unit
            }
        }
    }

    fun onSecondaryButtonClick() {
        launch { _uiEvent.send(UiEvent.Close) }
    }

    private suspend fun routeToPermission() {
        _uiEvent.send(UiEvent.RouteToPermissions)
    }

    /**
     * Polls at most three more times when the provider is off, sleeping 10, 100, then 1000 ms
     * (10^retryCount) before each read, about 1.1 s in all. The value returned is the last read,
     * taken after the final sleep.
     */
    private suspend fun pollLocationSettingsEnabled(): Boolean {
        var isLocationSettingsEnabled = locationRepository.isProviderEnabled()
        var retryCount = 0

        while (isLocationSettingsEnabled.not() && retryCount < 3) {
            retryCount++
            delay((10.0.pow(retryCount)).toFloat().toLong())
            isLocationSettingsEnabled = locationRepository.isProviderEnabled()
        }

        return isLocationSettingsEnabled
    }

    private fun isHumanResponse(): Boolean {
        // The comparison is strict: 200 ms elapsed gives true, while exactly 120 ms gives false.
        return lastShowLocationPermission?.let { lastShowLocationPermission ->
            getNow() - lastShowLocationPermission > humanReactionLimit
        } ?: true
    }

    data class Parameters(
        val isCoarseLocationPermissionGranted: Boolean,
        val isFineLocationPermissionGranted: Boolean,
    ) : Serializable

    data class UiState(
        val titleResId: Int,
        val contentMode: ContentMode,
    ) {
        /**
         * buttonResId is the primary button's label for each mode; Loading uses the shared empty
         * string.
         */
        enum class ContentMode(val buttonResId: Int) {
            Loading(buttonResId = com.brivivio.zalratra.corepresentation.R.string.empty_string),
            Primer(buttonResId = R.string.punch_map_location_permissions_button_enable_location),
            LocationSettingsDisabled(buttonResId = R.string.punch_map_location_permissions_button_go_to_settings),
        }
    }

    internal sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
        data object RouteToPermissions : UiEvent
        data object ShowPermissionDialog : UiEvent
    }
}

/**
 * Threshold used by isHumanResponse. Responses at or under it are treated as answered by the
 * system.
 */
val humanReactionLimit = 120.milliseconds
