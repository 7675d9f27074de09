/*
 * Backs the screen shown when registration finds no matching employee record, logging analytics
 * and turning button taps into navigation events. Each handler sends its event from a coroutine
 * started by the imported launch helper, and the screen reads them from uiEvent.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationNoMatchEmployeeAnalyticsEvent
import kotlinx.coroutines.flow.Flow

class NoMatchEmployeeRecordViewModel(
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), GlobalViewModel {

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToResetPasswordScreen(val url: String) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Logged once per view model instance, when it is created, before any button handler can
        // run.
        trackAnalyticsActionUseCase(RegistrationNoMatchEmployeeAnalyticsEvent.screenPresentation)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(RegistrationNoMatchEmployeeAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Same navigation as the close button, but no analytics event is logged.
     */
    fun onGoBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onNavigateToResetPasswordScreen() {
        launch {
            // The URL comes from the selected API environment, so it is read when the tap happens
            // rather than stored.
            val forgotPasswordUrl = getSelectedApiEnvironmentUseCase.getForgotPasswordUrl()
            _uiEvent.send(UiEvent.NavigateToResetPasswordScreen(url = forgotPasswordUrl))
        }
    }
}
