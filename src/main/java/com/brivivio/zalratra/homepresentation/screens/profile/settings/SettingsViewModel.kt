package com.brivivio.zalratra.homepresentation.screens.profile.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProviderImpl
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.SetStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.isEnabled
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.ErrorType
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.SettingsAnalyticsEvent
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import timber.log.Timber

class SettingsViewModel(
    private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val setStayLoggedInEnabledUseCase: SetStayLoggedInEnabledUseCase,
    private val isStayLoggedInEnabledUseCase: IsStayLoggedInEnabledUseCase,
    private val setChatMessagePreviewVisibleUseCase: SetChatMessagePreviewVisibleUseCase,
    private val isChatMessagePreviewVisibleUseCase: IsChatMessagePreviewVisibleUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()
    /**
     * Rendezvous channel: send suspends until the screen collects, and receiveAsFlow hands each
     * event to a single collector only.
     */
    private val _uiEvent: Channel<UiEvent> = Channel()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        initSettingsStates()

        // The chat preview flow is collected only when the Chat claim is available; otherwise
        // isChatMessagePreviewVisible stays null.
        launch {
            if (isMenuItemAvailableUseCase(Claim.Chat))
                observeChatMessagePreviewChanges()
        }

        trackAnalyticsActionUseCase(SettingsAnalyticsEvent.screenPresentation)
    }

    /**
     * Observes for changes to chat message preview visibility setting.
     * Only needed if the user has access to the chat feature.
     */
    private fun observeChatMessagePreviewChanges() {
        isChatMessagePreviewVisibleUseCase()
            .onEach { chatMessagePreviewVisible ->
                _uiState.update {
                    it.copy(isChatMessagePreviewVisible = chatMessagePreviewVisible)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Called when the biometric auth prompt result is available.
     * Update the enable check view by the result.
     * As the only action that originates this function is the biometric prompt check change
     * we can safely update also its selective state to reflect the result.
     */
    fun onProcessBiometricOptInResult(biometricResult: BiometricsPromptResult) {
        when (biometricResult) {
            is BiometricsPromptResult.Success -> setBiometricData(true)
            is BiometricsPromptResult.Error -> {
                // Only user-caused errors reach the error dialog; any other error is logged
                // instead.
                if (biometricResult.errorType == ErrorType.User) {
                    _uiState.update {
                        it.copy(errorMessage = UiText.DynamicString(biometricResult.error))
                    }
                }
                else {
                    Logger.error(
                        "Biometric Error: ${biometricResult.error}",
                        LogCategory.Authentication,
                    )
                }
                // Every error, whether shown or logged, turns biometrics off in both the session
                // store and the view state.
                setBiometricData(false)
            }

            is BiometricsPromptResult.Canceled -> Unit
        }
    }

    /**
     * Called when the one of the error dialog buttons is clicked, will hide the error dialog.
     */
    fun onErrorDialogButtonClick() {
        _uiState.update {
            it.copy(errorMessage = null)
        }
    }

    /**
     * Called when the stay logged in check is changed.
     */
    fun onStayLoggedInCheckChange(checked: Boolean) {
        trackAnalyticsActionUseCase(SettingsAnalyticsEvent.createStayLoggedInCheckChanged(checked))

        // Persisting runs in its own coroutine, so the check state below is updated at once
        // without waiting for the write.
        launch { setStayLoggedInEnabledUseCase(checked) }

        _uiState.update { state ->
            state.copy(isStayLoggedInEnabled = checked)
        }
    }


    /**
     * Called when the enable biometric check is changed.
     */
    fun onBiometricCheckChange(newValue: Boolean) {
        trackAnalyticsActionUseCase(SettingsAnalyticsEvent.createBiometricCheckChanged(newValue))

        if (newValue) {
            checkIfBiometricPromptNeeded()
        } else {
            // Turning biometrics off needs no prompt; it is persisted and reflected immediately.
            launch { setBiometricEnabledUseCase(false) }
            _uiState.update { state ->
                state.copy(isBiometricEnabled = false)
            }
        }
    }

    fun onShowChatMessagePreviewCheckChange(checked: Boolean) {
        // Only persists the value; the check state follows through the preview flow observed in
        // init.
        launch { setChatMessagePreviewVisibleUseCase(checked) }
    }

    /**
     * On Navigate back up the screen.
     */
    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(SettingsAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Initializes the states for the biometrics and stay logged in states,
     */
    private fun initSettingsStates() {
        launch {
            // update retries its block when the state changes concurrently, so these use cases may
            // be called more than once.
            _uiState.update { state ->
                val newState = state.copy(
                    isStayLoggedInEnabled = isStayLoggedInEnabledUseCase() ?: true,
                    isBiometricEnabled = getBiometricStateUseCase.isEnabled()
                )

                Timber.d("[SettingsViewModel]::[initSettingsStates]::[$newState]")

                newState
            }
        }
    }

    /**
     * Sets the biometric service state to on/off and user state to on/off
     */
    private fun setBiometricData(enabled: Boolean) {
        Logger.warning(
            message = "[SettingsViewModel]::[setBiometricData]::[enabled: $enabled]",
            logCategory = LogCategory.Authentication
        )
        launch {
            // The view state changes only while a user session exists, but the enabled flag is
            // persisted either way.
            getUserSessionUseCase()?.let {
                _uiState.update { state -> state.copy(isBiometricEnabled = enabled) }
            }
            setBiometricEnabledUseCase(enabled)
        }
    }

    /**
     * Call this function when there might be a need to show the biometric prompt.
     * If the device biometrics is not available, an error is shown instead of the prompt.
     * If biometrics is already enabled, the on/off view state is reset.
     */
    private fun checkIfBiometricPromptNeeded() {
        // isBiometricAvailable is false until onScreenEnterOrReenter sets it, so a change before
        // that shows the error.
        if (!uiState.value.isBiometricAvailable) {
            _uiState.update {
                it.copy(errorMessage = UiText.DynamicString("HW not available"))
            }
        } else if (uiState.value.isBiometricEnabled == true) {
            _uiState.update { state ->
                state.copy(isBiometricEnabled = false)
            }
        } else {
            // Enabling waits for the prompt; the result comes back through
            // onProcessBiometricOptInResult.
            launch {
                _uiEvent.send(UiEvent.PromptBiometric)
            }
        }
    }

    fun onScreenEnterOrReenter(authenticatorValue: Int) {
        // Available only when the authenticator value is one of the required biometric values.
        val isBiometricAvailable =
            BiometricAvailabilityProviderImpl.requiredAuthenticatorValuesForBiometrics.contains(authenticatorValue)

        launch {
            // 11: no biometrics enrolled on the device
            if (authenticatorValue == 11) {
                // Persisted before the refresh below, so the refreshed state reads biometrics as
                // disabled.
                setBiometricEnabledUseCase(false)
            }
            updateBiometricAvailability(isBiometricAvailable)
        }
    }

    /**
     * Rereads both stored settings on every enter or reenter, so changes made elsewhere show up
     * here.
     */
    private suspend fun updateBiometricAvailability(isBiometricAvailable: Boolean) {
        _uiState.update { state ->
            state.copy(
                isBiometricEnabled = getBiometricStateUseCase.isEnabled(),
                isStayLoggedInEnabled = isStayLoggedInEnabledUseCase() ?: true,
                isBiometricAvailable = isBiometricAvailable,
            )
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object PromptBiometric : UiEvent
    }

    /**
     * Null flags mean the value has not been loaded yet.
     */
    data class UiState(
        val isBiometricEnabled: Boolean? = null,
        val isStayLoggedInEnabled: Boolean? = null,
        val isChatMessagePreviewVisible: Boolean? = null,
        val errorMessage: UiText? = null,
        val isBiometricAvailable: Boolean = false,
        val refreshToken: String? = null,
    )
}
