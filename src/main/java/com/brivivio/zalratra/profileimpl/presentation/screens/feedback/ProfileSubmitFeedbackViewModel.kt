/*
 * Decides whether the AI assistant callout is shown, and emits navigation to it when tapped.
 * uiState maps the availability flow for Claim.AiAssistant into UiState, and starts hidden until
 * that flow emits. Taps go through onAiAssistantButtonClick, which logs analytics and sends a
 * one-off event on a channel that the screen collects through uiEvent.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.feedback

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.profile.domain.analytics.ProfileAnalyticsEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest

class ProfileSubmitFeedbackViewModel(
    isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        isMenuItemAvailableFlowUseCase(
            Claim.AiAssistant
        ).mapLatest { isAiAssistantFeedbackAvailable ->
            if (isAiAssistantFeedbackAvailable) {
                // Runs each time a true value reaches this mapping, so repeated true emissions log
                // the presentation event again.
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.feedbackAiAssistantLinkPresentation)
            }
            UiState(isAiAssistantFeedbackAvailable)
        },
        UiState()
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToAiAssistant : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    data class UiState(
        val isAskAiAssistantCalloutVisible: Boolean = false,
    )

    /**
     * Logs the tap at once, before the navigation event is sent from a launched coroutine.
     */
    fun onAiAssistantButtonClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.feedbackAiAssistantLinkTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToAiAssistant)
        }
    }
}
