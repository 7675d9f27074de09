/*
 * Drives a single attestation question screen in the punch flow, picked by questionId. On creation
 * it logs a screen-presentation analytics event and builds UiState from the flow parameters held
 * by PunchFlowRepository, choosing Submit or Next for the button. The screen then calls
 * onAnswerClick and onNoteChange to edit state, and onCtaClick to check the input and send the
 * chosen answer and note through the repository. Everything shown lives in uiState, while the
 * submission outcome reaches the screen as a UiEvent.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.attestation

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2impl.data.model.AttestationData
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowStep
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowPromptAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchv2.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.jvm.JvmInline

internal class AttestationQuestionViewModel(
    private val questionId: String,
    private val punchFlowRepository: PunchFlowRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts with isLoading = true, so the screen shows loading until loadData fills it in.
     * selectedAnswerId stays null until an answer is tapped.
     */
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
     * resId is the call-to-action label; which value applies is decided once, in loadData.
     */
    enum class ButtonType(@StringRes val resId: Int) {
        Next(resId = R.string.punch_button_next),
        Submit(resId = R.string.punch_button_submit),
    }

    /**
     * One-off results of onCtaClick, sent through uiEvent and kept out of uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object OnSuccess : UiEvent

        @JvmInline
        value class OnFailure(val throwable: Throwable) : UiEvent
    }

    private val _uiState = MutableStateFlow(UiState(isLoading = true))
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        launch {
            // Tracked before loadData in the same coroutine, so this event always comes before the
            // state is filled.
            trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.screenPresentation)
            loadData()
        }
    }

    private fun loadData() {
        // With no params, nothing is loaded and the state keeps the isLoading = true it started
        // with.
        val params = punchFlowRepository.params.value ?: return
        _uiState.update { it.copy(isLoading = true) }

        val currentStep = params.steps.lastOrNull()

        // The question shown as the last step submits the flow; earlier ones move on.
        val buttonType = when (currentStep) {
            is PunchFlowStep.AttestationQuestion -> {
                // For example, if steps end with the question whose id equals questionId, the
                // button is Submit; if they end with another question or another step type, or
                // steps is empty, it is Next.
                if (currentStep.questionId == questionId) ButtonType.Submit else ButtonType.Next
            }
            else -> ButtonType.Next
        }

        // first throws NoSuchElementException when no question has this id, so questionId must
        // appear in params.
        val question = params.attestationQuestions.first { it.id == questionId }
        // Each load resets the note to empty but leaves selectedAnswerId as it was.
        _uiState.update {
            it.copy(
                isLoading = false,
                localPunchType = params.localPunchType,
                buttonType = buttonType,
                questionText = question.questionText,
                answers = question.staticTextAnswers.map {
                    UiState.Answer(
                        answerId = it.answerId,
                        text = it.answerText,
                    )
                },
                note = "",
                errorMessage = null,
            )
        }
    }

    fun onAnswerClick(answerId: String) {
        trackAnalyticsActionUseCase(
            PunchFlowPromptAnalyticsEvent.createAnswerTapped(
                questionId = questionId,
                answerId = answerId,
            ),
        )

        // Tapping an answer clears any earlier "select an option" error.
        _uiState.update {
            it.copy(
                selectedAnswerId = answerId,
                errorMessage = null,
            )
        }
    }

    fun onNoteChange(note: String) {
        _uiState.update { it.copy(note = note) }
    }

    fun onCtaClick() {
        // Checks run in order: first a chosen answer, then an attestation for this question in the
        // params. If either check fails, errorMessage is set and nothing is submitted or sent.
        val selectedAnswerId = _uiState.value.selectedAnswerId

        if (selectedAnswerId == null) {
            _uiState.update {
                it.copy(
                    errorMessage = UiText.StringResource(
                        id = R.string.punch_prompt_screen_select_option_error,
                    ),
                )
            }
            return
        }

        val params = punchFlowRepository.params.value
        val attestation = params?.getAttestationQuestion(questionId)

        if (attestation == null) {
            _uiState.update {
                it.copy(
                    errorMessage = UiText.StringResource(
                        id = R.string.punch_submit_view_not_available,
                    ),
                )
            }
            return
        }

        // The analytics event follows the button type chosen in loadData.
        when (uiState.value.buttonType) {
            ButtonType.Next -> trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.nextButtonTapped)
            ButtonType.Submit -> trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.submitButtonTapped)
        }

        launch {
            _uiState.update { it.copy(isLoading = true) }

            // The note is read from uiState when the coroutine runs, so the latest text is
            // submitted.
            val submitResult = punchFlowRepository.submitAttestation(
                attestationData = AttestationData(
                    questionId = questionId,
                    answerId = selectedAnswerId,
                    note = uiState.value.note,
                ),
            )

            // Loading is cleared whatever the outcome, before the event is sent.
            _uiState.update { it.copy(isLoading = false) }

            // Success becomes OnSuccess; a failure keeps its throwable in OnFailure for the
            // screen.
            val event = submitResult.fold(
                onSuccess = { UiEvent.OnSuccess },
                onFailure = { UiEvent.OnFailure(it) },
            )
            _uiEvent.send(event)
        }
    }
}
