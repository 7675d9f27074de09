/*
 * Backs the welcome topics screen with a topic list flow and one-off navigation events. uiState
 * maps each state from the topics use case into a single Loaded state. Click handlers launch
 * coroutines that run their side effects in order and then send a UiEvent, which the screen reads
 * through uiEvent.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicsListCloseClick
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicsListDetailClick
import com.brivivio.zalratra.onboardingpresentation.domain.model.WelcomeTopic
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.MarkWelcomeTopicAsReadUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.WelcomeTopicsUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WelcomeTopicsViewModel(
    getWelcomeTopicsUseCase: GetWelcomeTopicsUseCase,
    private val markWelcomeTopicAsReadUseCase: MarkWelcomeTopicAsReadUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Loading and Error still carry their welcomeTopicData and become Loaded with it, and Empty
     * becomes Loaded with an empty list, so the screen never shows a separate loading or error
     * state.
     */
    val uiState: Flow<UiState> = getWelcomeTopicsUseCase.invoke().map {
        when (it) {
            is WelcomeTopicsUiState.Empty -> UiState.Loaded(emptyList())
            is WelcomeTopicsUiState.Error -> UiState.Loaded(it.welcomeTopicData)
            is WelcomeTopicsUiState.Loading -> UiState.Loaded(it.welcomeTopicData)
            is WelcomeTopicsUiState.Success -> UiState.Loaded(it.welcomeTopicData)
        }
    }

    /**
     * The title is used only for analytics.
     */
    fun onWelcomeTopicItemClick(id: String, title: String) {
        launch {
            markWelcomeTopicAsReadUseCase(id)
            trackAnalyticsActionUseCase(
                analyticsWelcomeTopicsListDetailClick(id, title)
            )
            // This is sent only after the mark-as-read and tracking calls return, so if either
            // throws, no detail navigation happens.
            _uiEvent.send(UiEvent.OpenDetail(id))
        }
    }

    fun onCloseClick() {
        launch {
            trackAnalyticsActionUseCase(
                analyticsWelcomeTopicsListCloseClick()
            )
            // Navigation waits for the close-click tracking call to finish first.
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class OpenDetail(val id: String): UiEvent

        data object NavigateUp: UiEvent
    }

    /**
     * Loaded is the only variant, so a when over UiState has a single branch.
     */
    sealed interface UiState {
        data class Loaded(
            val welcomeTopics: List<WelcomeTopic> = emptyList()
        ) : UiState
    }

}
