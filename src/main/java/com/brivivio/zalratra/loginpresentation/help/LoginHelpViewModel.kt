/*
 * Backs a login help screen by loading the forgot-password and forgot-username URLs from the
 * selected API environment into observable state and by turning each button tap into a navigation
 * event. Every click handler first records its own analytics event and then sends one event
 * through the _uiEvent channel, which the screen collects from uiEvent. Creating the view model
 * starts the URL lookup inside launch and records one screen-presentation event.
 */
package com.brivivio.zalratra.loginpresentation.help

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.LoginHelpAnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LoginHelpViewModel(
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Both URLs start as empty strings, so collectors see blank values until the update in init
     * has run.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            // A single update with copy sets both URLs at once, so observers never see one URL
            // filled in while the other is still blank.
            _uiState.update { it.copy(
                forgotPasswordUrl = getSelectedApiEnvironmentUseCase.getForgotPasswordUrl(),
                forgotUsernameUrl = getSelectedApiEnvironmentUseCase.getForgotUsernameUrl()
            ) }
        }
        // This call sits outside launch, so it does not wait for the URL lookup, and it runs once
        // for each view model instance.
        trackAnalyticsActionUseCase(LoginHelpAnalyticsEvent.screenPresentation)
    }

    data class UiState(
        val forgotPasswordUrl: String = "",
        val forgotUsernameUrl: String = "",
    )

    /**
     * These are one-shot navigation requests rather than state, so they go through the event
     * channel and not through uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToForgotPassword : UiEvent
        data object NavigateToResetLoginInfo : UiEvent
        data object NavigateToLoginHelp : UiEvent
        data object NavigateToFeedback : UiEvent
        data object NavigateUp : UiEvent
    }

    /**
     * The forgot-company-ID and forgot-username taps both go to NavigateToResetLoginInfo and
     * differ only in the analytics event they record.
     */
    fun onForgotCompanyIdClick() {
        trackAnalyticsActionUseCase(LoginHelpAnalyticsEvent.forgotCompanyIdButtonTapped)
        navigateToResetLoginInfo()
    }

    fun onForgotUsernameClick() {
        trackAnalyticsActionUseCase(LoginHelpAnalyticsEvent.forgotUsernameButtonTapped)
        navigateToResetLoginInfo()
    }

    fun onForgotPasswordClick() {
        trackAnalyticsActionUseCase(LoginHelpAnalyticsEvent.forgotPasswordButtonTapped)
        navigateToForgotPassword()
    }

    fun onHowToLogInClick() {
        trackAnalyticsActionUseCase(LoginHelpAnalyticsEvent.howToLogInButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToLoginHelp) }
    }

    fun onFeedbackClick() {
        trackAnalyticsActionUseCase(LoginHelpAnalyticsEvent.feedbackButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToFeedback) }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(LoginHelpAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    private fun navigateToResetLoginInfo() {
        launch { _uiEvent.send(UiEvent.NavigateToResetLoginInfo) }
    }

    private fun navigateToForgotPassword() {
        launch { _uiEvent.send(UiEvent.NavigateToForgotPassword) }
    }
}
