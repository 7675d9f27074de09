/*
 * Drives one attestation question screen in the punch flow. On creation it tracks a
 * screen-presentation event and fills UiState from the flow params already held by
 * PunchFlowRepository. Answer taps and note edits update that state. The call-to-action checks
 * that an answer is selected, then submits AttestationData and reports the result as a one-shot
 * UiEvent. State is exposed read-only through uiState, while results go out through uiEvent.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.attestation

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.data.model.AttestationData
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowStep
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowPromptAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import kotlin.jvm.JvmInline
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class AttestationQuestionViewModel(
    private val questionId: String,
    private val punchFlowRepository: PunchFlowRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val punchFlowLogger: PunchFlowLogger,
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts in loading so the screen waits for loadData. If params are still null at init,
     * loadData does nothing and this stays true.
     */
    private val _uiState = MutableStateFlow(UiState(isLoading = true))

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Params are read once here, after the analytics call, so later changes to the
        // repository's params do not refresh this screen.
        launch {
            trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.screenPresentation)
            loadData()
        }
    }

    fun onAnswerClick(answerId: String) {
        punchFlowLogger.logMessage("AnswerId selected: $answerId")
        trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.createAnswerTapped(questionId, answerId))
        // Clearing errorMessage removes a previous "select an option" error as soon as any answer
        // is chosen.
        _uiState.update { it.copy(selectedAnswerId = answerId, errorMessage = null) }
    }

    fun onNoteChange(note: String) {
        _uiState.update { it.copy(note = note) }
    }

    fun onCtaClick() {
        // Without a selected answer, only an error is shown: nothing is logged, tracked or
        // submitted.
        val answerId = _uiState.value.selectedAnswerId
        if (answerId == null) {
            _uiState.update {
                it.copy(
                    errorMessage = UiText.StringResource(R.string.punch_prompt_screen_select_option_error),
                )
            }
        } else {
            // The question is looked up again at submit time. If params are gone or the lookup
            // yields null, a not-available error is shown instead of submitting.
            val question = punchFlowRepository.params.value?.getAttestationQuestion(questionId)
            if (question != null) {
                when (uiState.value.buttonType) {
                    ButtonType.Next -> {
                        punchFlowLogger.logButtonTapped("Next")
                        trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.nextButtonTapped)
                    }

                    ButtonType.Submit -> {
                        punchFlowLogger.logButtonTapped("Submit")
                        trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.submitButtonTapped)
                    }
                }
                // The note is read from state when the coroutine runs, so it reflects the latest
                // onNoteChange.
                launch {
                    _uiState.update { it.copy(isLoading = true) }
                    val attestationData = AttestationData(
                        questionId,
                        answerId,
                        uiState.value.note,
                    )
                    val result = punchFlowRepository.submitAttestation(attestationData)
                    // Loading is cleared before either event is sent, so the spinner stops
                    // whatever the outcome.
                    _uiState.update { it.copy(isLoading = false) }
                    // result is a Kotlin Result. A failure forwards its exception inside
                    // OnFailure, and a success sends OnSuccess.
                    if (result.exceptionOrNull() != null) {
                        _uiEvent.send(UiEvent.OnFailure(result.exceptionOrNull()!!))
                    } else {
                        _uiEvent.send(UiEvent.OnSuccess)
                    }
                }
            } else {
                _uiState.update {
                    it.copy(
                        errorMessage = UiText.StringResource(R.string.punch_submit_view_not_available),
                    )
                }
            }
        }
    }

    private fun loadData() {
        val params = punchFlowRepository.params.value
        if (params != null) {
            _uiState.update { it.copy(isLoading = true) }
            // Submit is chosen only when the flow's final step is an AttestationQuestion for this
            // same id. For example, with a last step of AttestationQuestion("q2"), screen "q2"
            // gets Submit and "q1" gets Next. If the last step is another type, the safe cast
            // gives null, which also gives Next.
            val lastStep = params.steps.lastOrNull() as? PunchFlowStep.AttestationQuestion
            val buttonType = if (lastStep?.questionId == questionId) ButtonType.Submit else ButtonType.Next
            // first throws if no question has this id.
            val question = params.attestationQuestions.first { it.id == questionId }
            punchFlowLogger.logMessage("Loaded question data: $question")
            // Resets note and error to a fresh form, but selectedAnswerId is not touched.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    localPunchType = params.localPunchType,
                    buttonType = buttonType,
                    questionText = question.questionText,
                    answers = question.staticTextAnswers.map { answer ->
                        UiState.Answer(answer.answerId, answer.answerText)
                    },
                    note = "",
                    errorMessage = null,
                )
            }
        }
    }

    data class UiState(
        val isLoading: Boolean = false,
        val localPunchType: LocalPunchType = LocalPunchType.Online,
        val buttonType: ButtonType = ButtonType.Next,
        val questionText: String = "",
        val answers: List<Answer> = emptyList(),
        val note: String = "",
        val selectedAnswerId: String? = null,
        val errorMessage: UiText? = null,
    ) {

        data class Answer(
            val answerId: String,
            val text: String,
        )
    }

    /**
     * resId is the string resource used as the button label.
     */
    enum class ButtonType(@StringRes val resId: Int) {
        Next(R.string.punch_button_next),
        Submit(R.string.punch_button_submit),
    }

    sealed interface UiEvent : PctyUiEvent {

        /**
         * Wraps the throwable from a failed submitAttestation so the screen can react to it.
         */
        @JvmInline
        value class OnFailure(val throwable: Throwable) : UiEvent

        data object OnSuccess : UiEvent
    }
}
