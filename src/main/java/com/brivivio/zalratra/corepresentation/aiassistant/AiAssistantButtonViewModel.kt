package com.brivivio.zalratra.corepresentation.aiassistant

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * View model for exposing AI assistant button state and dispatching analytics events and UI events
 * indicating navigation.
 *
 * @property aiAssistantButtonAnalyticsParameters Configurable analytics actions to dispatch.
 * @property trackAnalyticsActionUseCase Use case for tracking analytics actions.
 * @property getAiAssistantStateUseCase Use case for checking the state of the AI assistant.
 */
class AiAssistantButtonViewModel(
    private val aiAssistantButtonAnalyticsParameters: AiAssistantButtonAnalyticsParameters,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getAiAssistantStateUseCase: GetAiAssistantStateUseCase,
) : ViewModelWithParameters<AiAssistantButtonAnalyticsParameters>(), UserSessionViewModel {
    /**
     * Navigation is emitted as an event instead of being performed here, so this view model holds
     * no navigator.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToAiAssistant : UiEvent
    }

    // Region: UI Events --------------------------------------------------------------------------
    private val _uiEvent = UiEventChannel<UiEvent>()

    /**
     * The dispatched UI event representing navigation to the AI assistant.
     */
    val uiEvent = _uiEvent.receiveAsFlow()
    // Endregion: UI Events -----------------------------------------------------------------------

    // Region: Initial Queries --------------------------------------------------------------------
    private val _aiAssistantState = MutableStateFlow<AiAssistantState>(AiAssistantState.Hidden)

    /**
     * The current state of the AI assistant.
     */
    val aiAssistantState = _aiAssistantState.asStateFlow()
    // Endregion: Initial Queries -----------------------------------------------------------------

    init {
        // Collection starts at construction in viewModelScope and stops when the view model is
        // cleared.
        observeAiAssistantState()
    }

    /**
     * Dispatches analytics event if provided and sends an event to open the AI assistant.
     */
    fun onClick() {
        // Tap tracking runs first and is skipped when no tapped action is configured; the
        // navigation event is sent either way.
        aiAssistantButtonAnalyticsParameters.tappedAnalyticsAction?.let(trackAnalyticsActionUseCase::invoke)
        launch { _uiEvent.send(UiEvent.NavigateToAiAssistant) }
    }

    /**
     * Observe the state of the AI assistant and dispatch analytics action whenever a visible state
     * is emitted to report when the button appears.
     */
    private fun observeAiAssistantState() {
        getAiAssistantStateUseCase()
            .onEach { state ->
                if (state is AiAssistantState.Visible) {
                    // Tracked on every Visible emission, so a flow that re-emits Visible reports
                    // the appearance again; Hidden emissions track nothing.
                    aiAssistantButtonAnalyticsParameters.appearedAnalyticsAction
                        ?.let(trackAnalyticsActionUseCase::invoke)
                }

                // Stored after the analytics call; until the first emission the button stays
                // Hidden.
                _aiAssistantState.update { state }
            }.launchIn(viewModelScope)
    }
}
