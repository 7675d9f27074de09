/*
 * Drives a screen that rewrites a recognition comment with AI help. The user picks a refine
 * option, the repository is asked for a rewritten message, and the result or an error is published
 * through one state flow. State starts in RefineTone with the comment from the nav args. Choosing
 * an option or regenerating moves it to Loading and then Loaded, while a failure sends it back to
 * RefineTone with an error banner. Each new request or back action cancels the previous job, and
 * accepting a result is sent as a one-shot navigation event carrying the message.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai

import androidx.annotation.VisibleForTesting
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.domain.model.RefineAIAssistOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.GiveRecognitionAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class RefineAIAssistViewModel(
    navArgs: RefineAIAssistNavArgs,
    private val recognitionRepository: RecognitionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<RefineAIAssistNavArgs>(), UserSessionViewModel {

    /**
     * originalMessage is set once from the nav args and no method changes it, so every regenerate
     * refines the same original text, never the last generated result.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            originalMessage = navArgs.comment,
            aiAssistUiState = UiState.AiAssistUiState.RefineTone,
        ),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * A navigation request goes through a channel so a collector receives it once, instead of
     * having it replayed the way state is.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Holds the in-flight request so later calls can cancel it; it stays set after completion, and
     * cancelling a finished job has no effect.
     */
    private var aiAssistJob: Job? = null

    fun onBackToOptionButtonClick() {
        // Cancelling first stops a late response from replacing RefineTone with Loaded after the
        // user has gone back.
        cancelAiAssistJob()
        _uiState.update {
            it.copy(aiAssistUiState = UiState.AiAssistUiState.RefineTone)
        }
    }

    fun onOptionItemClick(option: RefineAIAssistOption) {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.refineOptionSelected(option))
        _uiState.update {
            it.copy(selectedOption = option)
        }
        // The option is written into state before this call, because processAIAssist reads it back
        // from uiState.
        processAIAssist()
    }

    fun onRegenerateButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.refineRegenerateButtonTapped)
        // Reuses the option already in state; with none selected, processAIAssist returns without
        // showing Loading.
        processAIAssist()
    }

    fun onReplaceButtonClick(message: String) {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.refineReplaceButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUpWithGeneratedMessage(generatedMessage = message))
        }
    }

    fun onDismissErrorBannerClick() {
        _uiState.update {
            it.copy(
                errorMessage = null,
            )
        }
    }

    @VisibleForTesting
    internal fun processAIAssist() {
        cancelAiAssistJob()
        // With no option, any earlier job is still cancelled, but the state is left unchanged.
        val selectedOption = uiState.value.selectedOption ?: return
        _uiState.update {
            it.copy(aiAssistUiState = UiState.AiAssistUiState.AIWork.Loading)
        }
        aiAssistJob = launch {
            // A success replaces Loading with Loaded; a failure goes to showUiError.
            recognitionRepository.refineAIAssist(uiState.value.originalMessage, selectedOption)
                .onSuccess { generatedMessage ->
                    _uiState.update {
                        it.copy(
                            aiAssistUiState = UiState.AiAssistUiState.AIWork.Loaded(
                                generatedMessage = generatedMessage,
                            ),
                        )
                    }
                }.onFailure { throwable ->
                    showUiError(throwable)
                }
        }
    }

    @VisibleForTesting
    internal fun cancelAiAssistJob() {
        aiAssistJob?.cancel()
    }

    /**
     * A NoInternetConnectionError from mapToDomainError selects the no-internet text, and any
     * other error selects the general one. Returning to RefineTone lets the user choose an option
     * again.
     */
    private fun showUiError(throwable: Throwable) {
        _uiState.update {
            it.copy(
                aiAssistUiState = UiState.AiAssistUiState.RefineTone,
                errorMessage = when (throwable.mapToDomainError()) {
                    is NoInternetConnectionError -> UiText.StringResource(R.string.no_internet_connection)
                    else -> UiText.StringResource(R.string.general_error)
                },
            )
        }
    }

    data class UiState(
        val originalMessage: String,
        val selectedOption: RefineAIAssistOption? = null,
        val options: List<RefineAIAssistOption> = RefineAIAssistOption.entries,
        val aiAssistUiState: AiAssistUiState,
        val errorMessage: UiText? = null,
    ) {
        /**
         * RefineTone shows the option list, and AIWork groups the loading and loaded results.
         */
        sealed interface AiAssistUiState {
            data object RefineTone : AiAssistUiState

            sealed interface AIWork : AiAssistUiState {
                data object Loading : AIWork

                data class Loaded(
                    val generatedMessage: String,
                ) : AIWork
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateUpWithGeneratedMessage(val generatedMessage: String) : UiEvent
    }
}
