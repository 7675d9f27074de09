/*
 * Holds the state of the feedback form for one assistant message and sends the result to the
 * backend. The navigation arguments are read once from SavedStateHandle and turned into the first
 * UiState. After that, chip taps and text edits replace fields through copies of that state.
 * onSubmitClick marks the form busy, posts the current fields through the use case and reports the
 * outcome as a one-shot UiEvent. A failure clears the busy flag so the user can submit again; a
 * success leaves it set.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedbackReaction
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.PostFeedbackUseCase
import com.brivivio.zalratra.aiassistantimpl.presentation.AiAssistantAnalyticsTracker
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantFeedbackScreenDestination
import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AiAssistantFeedbackViewModel(
    savedStateHandle: SavedStateHandle,
    private val postFeedbackUseCase: PostFeedbackUseCase,
    private val analyticsTracker: AiAssistantAnalyticsTracker,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once at construction; both the initial UiState and aiAssistantSession come from it, so
     * later changes to the saved state are not seen here.
     */
    private val navArgs: AiAssistantFeedbackNavArgs = AiAssistantFeedbackScreenDestination.argsFrom(savedStateHandle)

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(navArgs.toUiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    internal val aiAssistantSession: String = navArgs.aiAssistantSession

    fun onChipClick(chipText: String) {
        analyticsTracker.trackAdditionalFeedbackSuggestionLinkTapped()

        with(_uiState.value.selectedFeedbackChips) {
            // The set toggles membership: with {"A"} selected, tapping "A" gives {} and tapping
            // "B" gives {"A", "B"}. Chips are keyed by their text, so two chips with the same text
            // share one entry.
            val chips = if (contains(chipText)) this - chipText else this + chipText
            _uiState.update {
                it.copy(selectedFeedbackChips = chips.toPersistentSet())
            }
        }
    }

    fun onAdditionalTextChanged(additionalText: String) = _uiState.update {
        it.copy(feedbackText = additionalText)
    }

    fun onSubmitClick() {
        analyticsTracker.trackAdditionalFeedbackSubmitButtonTapped()
        // The flag is set before the coroutine starts, so the UI can show the busy state before
        // the request returns.
        _uiState.update { it.copy(isSubmitInProgress = true) }
        launch {
            // All request fields are read from the state current when the coroutine runs, not when
            // the button was tapped.
            postFeedbackUseCase(
                aiAssistantSession = aiAssistantSession,
                messageId = _uiState.value.messageId,
                feedbackReaction = _uiState.value.feedbackReaction,
                additionalText = _uiState.value.feedbackText,
                chips = _uiState.value.selectedFeedbackChips.toList()
            ).onSuccess {
                // isSubmitInProgress stays true here, and the event carries the feedback returned
                // by the use case.
                _uiEvent.send(UiEvent.SubmitSuccess(it))
            }.onFailure {
                // Clearing the flag before sending SubmitFail leaves the form ready for another
                // attempt when the failure is handled.
                _uiState.update { it.copy(isSubmitInProgress = false) }
                _uiEvent.send(UiEvent.SubmitFail)
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class SubmitSuccess(val feedback: AiAssistantFeedback) : UiEvent
        data object SubmitFail : UiEvent
    }

    data class UiState(
        val isSubmitInProgress: Boolean,
        val messageId: String,
        val feedbackReaction: AiAssistantFeedbackReaction,
        val selectedFeedbackChips: Set<String>,
        val feedbackText: String,
        val feedbackTextPlaceholder: UiText,
        val feedbackChipsTitle: UiText,
        val feedbackChips: ImmutableList<UiText>,
    ) {
        /**
         * Computed each time a copy is built, so it follows every update. For example, empty text
         * with one chip selected gives true.
         */
        val isSubmitEnabled = feedbackText.isNotNullOrBlank() || selectedFeedbackChips.isNotEmpty()
    }
}
