/*
 * Drives the prompt questions shown during a punch flow, one screen per question, and collects the
 * user's answers. On creation it starts collecting the punch service's workflow state and rebuilds
 * the screens and header data from each non-null emission. Answer taps update the matching
 * screen's selection, and the bottom button checks for a selection, then advances the question
 * index or, on the last question, sends a Next event with every answer. Back navigation moves
 * through earlier questions; at the first question it sends Close or NavigateUp depending on
 * stepOffset. Each presentation and tap is reported to analytics.
 */
package com.brivivio.zalratra.punch.screens.punchprompts

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.filterNotNullValuesOrKeys
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.PunchService
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchWorkflowState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowPromptAnalyticsEvent
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punch.screens.model.PromptScreenData
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.TimeZone
import timber.log.Timber

class PromptScreensViewModel(
    private val punchService: PunchService,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val isLoading: Boolean = false,
        val localPunchType: LocalPunchType = LocalPunchType.Online,
        val title: Int? = null,
        val stepOffset: Int = -1,
        val stepCount: Int = 0,
        val questionIndex: Int = 0,
        val screens: List<PromptScreenData> = emptyList(),
        val is24HourFormat: Boolean = true,
        val employeeTimeZone: TimeZone = TimeZone.UTC,
        val errorMessage: UiText? = null
    ) {
        /**
         * Reading this while screens is empty, for example before the first workflow state
         * arrives, throws IndexOutOfBoundsException.
         */
        val currentScreen: PromptScreenData
            get() = screens[questionIndex]

        /**
         * Computed once per instance, so every copy with a new index or screen list gets a fresh
         * value. With 3 screens, index 2 gives submit and indexes 0 and 1 give next.
         */
        val bottomButtonTextId: Int = when {
            questionIndex + 1 == screens.size -> R.string.punch_button_submit
            else -> R.string.punch_button_next
        }
    }

    interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data object NavigateUp : UiEvent
        /**
         * Keys are question ids and values are the selected answer ids.
         */
        data class Next(val answerIds: Map<Int, Int>) : UiEvent
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()
    /**
     * A rendezvous channel: send suspends until the screen collects the event, so every send runs
     * inside launch.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        getData()
        trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.screenPresentation)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.Close) }
    }

    fun onAnswerClick(questionId: Int, answerId: Int) {
        trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.createAnswerTapped(questionId, answerId))
        // Only screens whose questionId matches get the new selection, and any pending error is
        // cleared.
        _uiState.update {
            val screens =
                it.screens.map { promptData ->
                    if (promptData.questionId == questionId) {
                        promptData.copy(selectedAnswerId = answerId)
                    } else {
                        promptData
                    }
                }
            it.copy(screens = screens, errorMessage = null)
        }
    }

    fun onBottomButtonClick() {
        // An unanswered current screen only shows the error; no analytics are tracked and the
        // index stays put.
        if (_uiState.value.currentScreen.selectedAnswerId == null) {
            _uiState.update { currentState ->
                currentState.copy(errorMessage = UiText.StringResource(R.string.punch_prompt_screen_select_option_error))
            }
        } else if (isInLastQuestion()) {
            trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.submitButtonTapped)
            launch {
                // Loading is switched on here and is not switched off in this class after Next is
                // sent.
                _uiState.update { it.copy(isLoading = true) }
                // Pairs each screen's question id with its selection; with duplicate question ids,
                // toMap keeps the later screen's answer.
                val answerIds = _uiState.value.screens.map { it.questionId to it.selectedAnswerId }.toMap().filterNotNullValuesOrKeys()
                _uiEvent.send(UiEvent.Next(answerIds = answerIds))
            }
        } else {
            trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.nextButtonTapped)
            nextQuestion()
        }
    }

    fun onNavigateUp() {
        // At the first question, an offset of 0 means the prompts opened the workflow, so the flow
        // closes; otherwise it returns to the previous step.
        if (_uiState.value.questionIndex == 0) {
            launch {
                _uiEvent.send(
                    if (_uiState.value.stepOffset == 0) UiEvent.Close else UiEvent.NavigateUp
                )
            }
        } else {
            previousQuestion()
        }
    }

    private fun previousQuestion() {
        _uiState.update {
            Timber.v("previousQuestion(): ${it.screens.map { pd -> pd.questionId to pd.selectedAnswerId }}")
            // Only reached when questionIndex is above 0, so the index never goes negative.
            it.copy(questionIndex = it.questionIndex - 1, errorMessage = null)
        }
    }

    private fun nextQuestion() {
        _uiState.update {
            // Only reached when the current question is not the last, so the index stays within
            // screens.
            it.copy(questionIndex = it.questionIndex + 1, errorMessage = null)
        }
    }

    private fun isInLastQuestion(): Boolean {
        return _uiState.value.run { questionIndex + 1 == screens.size }
    }

    private fun getData() {
        launch {
            _uiState.update { it.copy(isLoading = true) }

            // Runs for the ViewModel's lifetime; each emission replaces screens wholesale and
            // leaves questionIndex unchanged.
            punchService.punchWorkflowStateUi
                .filterNotNull()
                .collect { punchWorkflowState ->
                    _uiState.update {
                        // Example: a first emission with stepIndex 2 sets stepOffset to 2, and a
                        // later emission with stepIndex 3 leaves it at 2.
                        it.copy(
                            isLoading = false,
                            localPunchType = punchWorkflowState.localPunchType,
                            title = punchWorkflowState.punchType.stringResource,
                            // The step index is only taken while no offset has been set yet
                            stepOffset = punchWorkflowState.stepIndex.takeIf { _ -> it.stepOffset == -1 } ?: it.stepOffset,
                            stepCount = punchWorkflowState.stepCount,
                            screens = createScreens(punchWorkflowState),
                            is24HourFormat = punchWorkflowState.is24HourTime,
                            employeeTimeZone = punchWorkflowState.employeeTimeZone
                        )
                    }
                }
        }
    }

    /**
     * promptAnswerId is nullable, matching the answer data it is copied from.
     */
    data class PromptAnswerUi(
        val promptAnswerId: Int?,
        val text: String
    )

    /**
     * Answers with null text are dropped before mapping, and selectedAnswerId is not carried over
     * from the previous screens.
     */
    private fun createScreens(workflowState: PunchWorkflowState): List<PromptScreenData> {
        /**
         * The screen order is the question's position in promptQuestions, not its questionId.
         */
        return workflowState.promptQuestions.mapIndexed { index, question ->
            PromptScreenData(
                order = index,
                questionId = question.questionId,
                questionText = question.questionText,
                isQuestionnaire = true,
                answers = question.answers
                    .filter { it.text != null }
                    .map { answer ->
                        PromptAnswerUi(
                            promptAnswerId = answer.promptAnswerId,
                            text = answer.text ?: ""
                        )
                    },
                punchNotification = PromptScreenData.PunchNotificationData(
                    punchType = workflowState.punchType,
                    punchTime = workflowState.localizedPunchTime
                )
            )
        }
    }
}
