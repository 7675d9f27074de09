/*
 * Backs a settings screen by holding a UiState flow that three blocks launched from init fill in:
 * chat message preview visibility (observed only when the Chat claim is available), the location
 * forecasting setting stream, and a screen-presentation analytics event tagged with the prehire
 * flag. User toggles write through use cases instead of editing UiState directly, so the screen
 * changes when the observed streams emit. Turning on location forecasting without fine location
 * access raises a prompt flag. onLocationPermissionUpdate clears that flag and, on a grant,
 * enables forecasting. Back taps send a one-shot NavigateUp event on a separate channel.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.IsChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.SetChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.profile.domain.presentation.model.LocationForecastingSettingsState
import com.brivivio.zalratra.profileimpl.domain.analytics.SettingsAnalyticsEvent
import com.brivivio.zalratra.profileimpl.domain.usecase.GetLocationForecastingSettingsStateUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.SetLocationForecastingEnabledUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class SettingsViewModel(
    private val setChatMessagePreviewVisibleUseCase: SetChatMessagePreviewVisibleUseCase,
    private val isChatMessagePreviewVisibleUseCase: IsChatMessagePreviewVisibleUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getLocationForecastingSettingsStateUseCase: GetLocationForecastingSettingsStateUseCase,
    private val setLocationForecastingEnabledUseCase: SetLocationForecastingEnabledUseCase,
    private val locationRepository: LocationRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : ViewModel(), UserSessionViewModel, SettingsScreenContract {
    /**
     * Starts false and is set by the second init block, so a back tap before the session lookup
     * finishes reports false.
     */
    private var isPrehire = false
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        launch {
            // Without the Chat claim no observer starts, so isChatMessagePreviewVisible stays null
            // rather than false.
            if (isMenuItemAvailableUseCase(Claim.Chat)) {
                observeChatMessagePreviewChanges()
            }
        }
        launch {
            isPrehire = getUserSessionUseCase()?.isPrehire() ?: false
            trackAnalyticsActionUseCase(
                SettingsAnalyticsEvent.screenPresentation(isPrehire)
            )
        }
        launch {
            collectLocationForecastingSettingsState()
        }
    }

    /**
     * Gets the flow once, then collects it in viewModelScope through launchIn, so this returns
     * right after subscribing and each emission replaces locationForecastingState.
     */
    private suspend fun collectLocationForecastingSettingsState() {
        val tempView = getLocationForecastingSettingsStateUseCase.invoke()

        tempView.onEach { setting ->
            _uiState.update { it.copy(locationForecastingState = setting) }
        }.launchIn(viewModelScope)
    }

    /**
     * Observe the [IsChatMessagePreviewVisibleUseCase] use case
     * and update the screen if it is changed out of the screen.
     */
    private fun observeChatMessagePreviewChanges() {
        isChatMessagePreviewVisibleUseCase().onEach {
            _uiState.update { state -> state.copy(isChatMessagePreviewVisible = it) }
        }.launchIn(viewModelScope)
    }

    /**
     * Only writes the preference; the checkbox follows when observeChatMessagePreviewChanges sees
     * the new value, and never if that observer was not started.
     */
    override fun onShowChatMessagePreviewCheckChange(checked: Boolean) {
        launch {
            setChatMessagePreviewVisibleUseCase(checked)
        }
    }

    override fun onLocationForecastingChange(checked: Boolean) {
        launch {
            // Without fine location nothing is stored or tracked; the UI is asked to show the
            // permission prompt and the requested value in checked is dropped.
            if (!locationRepository.canGetFineLocation) {
                _uiState.update { it.copy(showLocationPermissionPrompt = true) }

            } else {
                trackAnalyticsActionUseCase(
                    SettingsAnalyticsEvent.locationForecastingOptionChanged(checked)
                )
                setLocationForecastingEnabledUseCase(checked)
            }
        }
    }

    /**
     * Receives the permission result; the prompt flag is cleared either way, and a grant always
     * enables forecasting, since the earlier checked value was not kept.
     */
    fun onLocationPermissionUpdate(granted: Boolean) {
        _uiState.update { it.copy(showLocationPermissionPrompt = false) }
        if (granted) {
            launch {
                val desiredState = LocationForecastingSettingsState.Enabled
                // Reads only the first emitted state; if that is already Enabled, UiState is set
                // to Enabled before the setter runs.
                if (getLocationForecastingSettingsStateUseCase.invoke().firstOrNull() == desiredState) {
                    _uiState.update { it.copy(locationForecastingState = desiredState) }
                }
                setLocationForecastingEnabledUseCase(true)
            }
        }
    }

    override fun onBackButtonClick() {
        trackAnalyticsActionUseCase(
            SettingsAnalyticsEvent.backButtonTapped(isPrehire)
        )

        // Sent through the event channel rather than stored in UiState, so navigation is delivered
        // once instead of replayed as state.
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * A null isChatMessagePreviewVisible means no value has been observed yet;
     * locationForecastingState stays Hidden until the use case emits.
     */
    data class UiState(
        val isChatMessagePreviewVisible: Boolean? = null,
        val locationForecastingState: LocationForecastingSettingsState = LocationForecastingSettingsState.Hidden,
        val showLocationPermissionPrompt: Boolean = false
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }
}
