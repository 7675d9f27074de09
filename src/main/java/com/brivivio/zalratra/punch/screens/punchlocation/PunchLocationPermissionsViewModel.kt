/*
 * Drives a location-permission screen: it picks which title, description and buttons to show from
 * the permission grants, the location provider state and the mobile policy's location-required
 * flag, and sends one-off navigation and dialog events to the view. The view reports permission
 * results, provider changes and button taps. onAllPermissionsChange and onShouldShowRationale
 * update contentMode, and the button handlers branch on the current contentMode. The handlers
 * share contentMode, mobilePolicy, the provider flag and lastShowLocationPermission. That
 * timestamp is set whenever a dialog is requested and is later used to judge whether the next
 * permission result came too fast to be a person's answer.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import android.app.PendingIntent
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowLocationPermissionsAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetMobilePolicyUseCase
import com.brivivio.zalratra.punch.domain.usecases.SetLocationPermissionSkipped
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.io.Serializable
import kotlin.math.pow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant
import timber.log.Timber
import com.brivivio.zalratra.corepresentation.R as CoreR
import kotlin.time.Duration.Companion.milliseconds

/**
 * setLocationPermissionRequestedUseCase is invoked only from showNextStep, and only when the
 * policy does not require location.
 */
class PunchLocationPermissionsViewModel(
    private val locationRepository: LocationRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getMobilePolicyUseCase: GetMobilePolicyUseCase,
    private val setLocationPermissionRequestedUseCase: SetLocationPermissionSkipped,
) : ViewModel(), UserSessionViewModel {
    data class UiState(
        val contentMode: ContentMode,
    ) {
        /**
         * Primer and SkippablePrimer differ only by the skip button. SkippableRationale uses the
         * same strings as SkippablePrimer, but onPrimaryButtonClick sends it to the permissions
         * route instead of showing the dialog.
         */
        enum class ContentMode(
            @get:StringRes val titleResource: Int,
            @get:StringRes val descriptionResource: Int,
            @get:StringRes val contentButton: Int? = null,
            @get:StringRes val bottomButton1: Int? = null,
            @get:StringRes val bottomButton2: Int? = null,
        ) {
            /**
             * Initial mode until the first permission check or rationale callback replaces it;
             * neither button handler acts on it.
             */
            Loading(
                titleResource = CoreR.string.empty_string,
                descriptionResource = CoreR.string.empty_string,
            ),
            Primer(
                titleResource = R.string.punch_location_permissions_title,
                descriptionResource = R.string.punch_location_permissions_content_primer,
                bottomButton1 = R.string.punch_location_permissions_button_enable,
            ),
            SkippablePrimer(
                titleResource = R.string.punch_map_location_permissions_title_optional_primer,
                descriptionResource = R.string.punch_location_permissions_content_skippable,
                bottomButton1 = R.string.punch_location_permissions_button_enable,
                bottomButton2 = R.string.punch_location_permissions_button_skip,
            ),
            Rationale(
                titleResource = R.string.punch_location_permissions_title,
                descriptionResource = R.string.punch_location_permissions_content_rationale,
                contentButton = R.string.punch_location_permissions_button_go_to_settings,
            ),
            SkippableRationale(
                titleResource = R.string.punch_map_location_permissions_title_optional_primer,
                descriptionResource = R.string.punch_location_permissions_content_skippable,
                bottomButton1 = R.string.punch_location_permissions_button_enable,
                bottomButton2 = R.string.punch_location_permissions_button_skip,
            ),
            LocationSettingsDisabled(
                titleResource = R.string.punch_location_permissions_title,
                descriptionResource = R.string.punch_location_permissions_content_location_settings_disabled,
                contentButton = R.string.punch_location_permissions_button_go_to_settings,
            ),
            FineLocationDisabled(
                titleResource = R.string.punch_location_permissions_title,
                descriptionResource = R.string.punch_location_permissions_content_fine_location_disabled,
                bottomButton1 = R.string.punch_location_permissions_button_enable_precise_location,
                bottomButton2 = R.string.punch_location_permissions_button_try_anyway,
            ),
            /**
             * Chosen when a grant arrives within humanReactionLimit of a dialog request;
             * onPrimaryButtonClick and onSecondaryButtonClick treat it exactly like
             * FineLocationDisabled.
             */
            FineLocationLocked(
                titleResource = R.string.punch_location_permissions_title,
                descriptionResource = R.string.punch_location_permissions_content_fine_location_disabled,
                bottomButton1 = R.string.punch_location_permissions_button_go_to_settings,
                bottomButton2 = R.string.punch_location_permissions_button_try_anyway,
            ),
            ;
        }
    }

    /**
     * Each event is delivered once through the channel below, not replayed like state.
     */
    interface UiEvent : PctyUiEvent {
        data class ResolvePendingIntent(val intent: PendingIntent) : UiEvent
        data object PermissionGrantedAndLocationSettingEnabled : UiEvent
        data object LocationPermissionSkipped : UiEvent
        data object RouteToPermissions : UiEvent
        data object Close : UiEvent
        data object ShowPermissionDialog : UiEvent
        data object ShowFineLocationPermissionDialog : UiEvent
    }

    data class Parameters(
        val isCoarseLocationPermissionGranted: Boolean,
        val isFineLocationPermissionGranted: Boolean,
    ) : Serializable

    /**
     * Null until the first dialog is requested, and never cleared afterwards, so every later
     * permission change is timed against the most recent request.
     */
    private var lastShowLocationPermission: Instant? = null

    private val contentMode = MutableStateFlow<UiState.ContentMode>(UiState.ContentMode.Loading)
    /**
     * Holds a default response until the policy flow emits, so isLocationRequired reads the
     * default's flag before loading finishes.
     */
    private val mobilePolicy = MutableStateFlow(MobilePolicyResponse())
    /**
     * Read from the provider once at construction; afterwards only onLocationSettingsChange
     * updates it.
     */
    private val isLocationSettingsEnabled = MutableStateFlow(locationRepository.isProviderEnabled())

    private fun isLocationRequired() = mobilePolicy.value.isLocationRequired
    /**
     * The settings value is ignored, but combining it makes a provider change re-emit. stateIn
     * starts collecting on the first subscriber, and equal UiState values are not re-delivered.
     */
    val uiState = combine(isLocationSettingsEnabled, contentMode) { _, contentMode ->
        Timber.d("combine(): $contentMode")
        UiState(contentMode)
    }.stateIn(viewModelScope, SharingStarted.Lazily, UiState(UiState.ContentMode.Loading))

    /**
     * UNLIMITED capacity means send never suspends, and receiveAsFlow hands each event to a single
     * collector.
     */
    private val _uiEvent = Channel<UiEvent>(Channel.UNLIMITED)
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        loadPunchWorkflowState()
        trackAnalyticsActionUseCase(PunchFlowLocationPermissionsAnalyticsEvent.screenPresentation)
    }

    fun onScreenEnterOrReenter() {
        onAllPermissionsChange() // This function is called on all permission states/levels
    }

    fun onCloseButtonClick() {
        Timber.d("onCloseButtonClick()")

        trackAnalyticsActionUseCase(
            PunchFlowLocationPermissionsAnalyticsEvent.closeButtonTapped
        )
        launch { _uiEvent.send(UiEvent.Close) }
    }

    /**
     * The three readings are taken before the coroutine starts, so the branch uses the state at
     * call time. Example: only coarse granted, provider on, location required, human response
     * gives FineLocationDisabled. Nothing granted, not required gives SkippablePrimer, and a
     * second such call while already in SkippablePrimer counts as a skip.
     */
    fun onAllPermissionsChange() {
        val isAnyGranted = locationRepository.isAnyGranted()
        val areAllGranted = locationRepository.areAllGranted
        val isHumanResponse = isHumanResponse()
        Timber.d("onAllPermissionsChange(): $areAllGranted, $isAnyGranted, $isHumanResponse")
        launch {
            if (isHumanResponse) {
                if (areAllGranted && isLocationSettingsEnabled.value) {
                    showNextStep(isSkip = false)
                } else if (isAnyGranted && !isLocationSettingsEnabled.value) {
                    contentMode.update { UiState.ContentMode.LocationSettingsDisabled }
                } else if (isAnyGranted && isLocationRequired()) {
                    contentMode.update { UiState.ContentMode.FineLocationDisabled }
                } else if (!isLocationRequired() && contentMode.value == UiState.ContentMode.SkippablePrimer) {
                    showNextStep(isSkip = true)
                } else if (!isLocationRequired()) {
                    contentMode.update { UiState.ContentMode.SkippablePrimer }
                } else {
                    contentMode.update { UiState.ContentMode.Primer }
                }
            } else if (isAnyGranted) {
                // The permission dialog was answered too fast to be a human response.
                contentMode.update { UiState.ContentMode.FineLocationLocked }
                // The view is sent to the permissions route right after the mode switch, so the
                // screen behind it already shows the locked state.
                routeToPermission()
            } else {
                contentMode.update { UiState.ContentMode.Rationale }
            }
        }
    }

    fun onFinePermissionChange() {
        Timber.d("onFinePermissionChange()")
        onAllPermissionsChange()
    }

    /**
     * A false value changes nothing. The grant and policy checks run inside the update lambda, so
     * they are read when the update applies.
     */
    fun onShouldShowRationale(shouldShowRationale: Boolean) {
        Timber.d("onShouldShowRationale(): $shouldShowRationale ${contentMode.value}")
        if (shouldShowRationale) {
            contentMode.update {
                if (locationRepository.isAnyGranted()) {
                    UiState.ContentMode.FineLocationDisabled
                } else if (isLocationRequired()) {
                    UiState.ContentMode.Rationale
                } else {
                    UiState.ContentMode.SkippableRationale
                }
            }
        }
    }

    fun onLocationSettingsChange() {
        Timber.d("onLocationSettingsChange()")
        launch {
            // Waits until the provider reports enabled or the retries run out; it moves on only
            // when the provider is enabled and otherwise leaves the mode as it was.
            isLocationSettingsEnabled.value = pollLocationSettingsEnabled()
            if (isLocationSettingsEnabled.value) {
                showNextStep(isSkip = false)
            }
        }
    }

    fun onPrimaryButtonClick() {
        Timber.d("onPrimaryButtonClick(): ${contentMode.value}")
        launch {
            when (contentMode.value) {
                UiState.ContentMode.Primer, UiState.ContentMode.SkippablePrimer -> {
                    trackAnalyticsActionUseCase(
                        PunchFlowLocationPermissionsAnalyticsEvent.enableLocationServicesButtonClick
                    )
                    _uiEvent.send(UiEvent.ShowPermissionDialog)
                    // The timestamp is taken after the dialog event is queued; with the unlimited
                    // channel that happens immediately, so it marks the request moment that
                    // isHumanResponse measures from.
                    lastShowLocationPermission = getNow()
                    Timber.v("onPrimaryButtonClick(): $lastShowLocationPermission")
                }
                UiState.ContentMode.FineLocationDisabled, UiState.ContentMode.FineLocationLocked -> {
                    _uiEvent.send(UiEvent.ShowFineLocationPermissionDialog)
                    lastShowLocationPermission = getNow()
                    Timber.v("onPrimaryButtonClick(): $lastShowLocationPermission")
                }
                UiState.ContentMode.LocationSettingsDisabled -> {
                    // With no resolution intent, the provider is re-polled directly through
                    // onLocationSettingsChange, which launches its own coroutine; otherwise the
                    // view is asked to resolve the intent.
                    val intent = locationRepository.checkSettings()
                    if (intent == null) {
                        onLocationSettingsChange()
                    } else {
                        _uiEvent.send(UiEvent.ResolvePendingIntent(intent))
                    }
                }
                UiState.ContentMode.Rationale, UiState.ContentMode.SkippableRationale -> routeToPermission()
                else -> Unit
            }
        }
    }

    /**
     * The fine-location "try anyway" path sends the granted event even though precise location is
     * off. Skippable modes end as a skip.
     */
    fun onSecondaryButtonClick() {
        Timber.d("onSecondaryButtonClick()")
        launch {
            when (contentMode.value) {
                UiState.ContentMode.FineLocationDisabled, UiState.ContentMode.FineLocationLocked ->
                    _uiEvent.send(UiEvent.PermissionGrantedAndLocationSettingEnabled)
                UiState.ContentMode.SkippablePrimer, UiState.ContentMode.SkippableRationale ->
                    showNextStep(isSkip = true)
                else -> Unit
            }
        }
    }

    /**
     * When location is optional, the permission step is recorded through the use case before the
     * result event is sent, whether the user granted or skipped.
     */
    private suspend fun showNextStep(isSkip: Boolean) {
        if (!isLocationRequired()) {
            setLocationPermissionRequestedUseCase()
        }
        _uiEvent.send(
            if (isSkip) UiEvent.LocationPermissionSkipped else UiEvent.PermissionGrantedAndLocationSettingEnabled
        )
    }

    private suspend fun routeToPermission() {
        _uiEvent.send(UiEvent.RouteToPermissions)
    }

    // Re-checks the location provider up to three times with growing delays (10, 100, 1000 ms).
    private suspend fun pollLocationSettingsEnabled(): Boolean {
        // The provider is checked before any delay, so an already-enabled provider returns at
        // once. The worst case waits 10 + 100 + 1000 = 1110 ms across four checks.
        var isEnabled = locationRepository.isProviderEnabled()
        var attempt = 0
        while (!isEnabled && attempt < 3) {
            attempt++
            delay(10f.pow(attempt).toLong())
            isEnabled = locationRepository.isProviderEnabled()
        }
        return isEnabled
    }

    // A response that arrives within the reaction limit after showing the dialog is treated as automatic.
    private fun isHumanResponse(): Boolean {
        // With no dialog requested yet, every change counts as human. Example: a request at t and
        // a result at t+80 ms gives 80 ms, which is not above 120 ms, so it is treated as
        // automatic; exactly 120 ms is also automatic.
        val lastShowLocationPermission = lastShowLocationPermission ?: return true
        val now = getNow()
        Timber.v("isHumanResponse(): $now - $lastShowLocationPermission")
        return now - lastShowLocationPermission > humanReactionLimit
    }

    private fun loadPunchWorkflowState() {
        // Null policies are dropped, and each non-null emission replaces the held policy for as
        // long as viewModelScope is active.
        getMobilePolicyUseCase()
            .filterNotNull()
            .onEach { mobilePolicy.emit(it) }
            .launchIn(viewModelScope)
    }
}

/**
 * Threshold compared with a strict greater-than in isHumanResponse.
 */
val humanReactionLimit = 120.milliseconds
