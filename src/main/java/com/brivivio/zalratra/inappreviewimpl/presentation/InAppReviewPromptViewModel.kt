/*
 * Runs a review prompt that opens by asking whether the user enjoys the app and logs a
 * screen-presentation analytics event when constructed. Each button handler logs an analytics
 * action, stores the user's response through the attempts repository, and then either changes
 * uiState or sends a one-shot UiEvent (close, show the store review, open feedback). uiState
 * drives what is drawn, while the events channel carries navigation. A flag set by the navigation
 * analytics helper lets onCleared tell whether the user left without choosing.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreviewimpl.data.InAppReviewMonitor
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewUserResponse
import com.brivivio.zalratra.inappreviewimpl.data.repository.InAppReviewAttemptsRepository
import com.brivivio.zalratra.inappreviewimpl.domain.analytics.InAppReviewAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InAppReviewPromptViewModel(
    inAppReviewMonitor: InAppReviewMonitor,
    private val inAppReviewAttemptsRepository: InAppReviewAttemptsRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val defaultCoroutineScope: CoroutineScope,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once at construction, so every analytics event from this instance carries the same
     * origin.
     */
    private val origin: InAppReviewOrigin = inAppReviewMonitor.requestOrigin

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Set by trackNavigationAnalyticsAction, which runs for the close, love and not-really
     * buttons; onCleared reads it.
     */
    private var isNavigationAnalyticsEventHandled = false

    private val _uiState = MutableStateFlow<UiState>(UiState.AskAreYouEnjoyingApp())
    val uiState: StateFlow<UiState> = _uiState

    init {
        trackAnalyticsActionUseCase(InAppReviewAnalyticsEvent.createScreenPresentation(origin))
    }

    fun onCloseButtonClick() {
        trackNavigationAnalyticsAction(InAppReviewAnalyticsEvent.createDismissButtonTapped(origin))
        // The response is written before Close is sent, so it is stored before the screen goes
        // away.
        launch {
            inAppReviewAttemptsRepository.markReviewAsked(InAppReviewUserResponse.Dismissed)
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onLoveButtonClick() {
        trackNavigationAnalyticsAction(InAppReviewAnalyticsEvent.createYesButtonTapped(origin))
        // isProcessing stays true from this tap until onInAppReviewFinished resets it.
        _uiState.update {
            UiState.AskAreYouEnjoyingApp(isProcessing = true)
        }

        launch {
            inAppReviewAttemptsRepository.markReviewAsked(InAppReviewUserResponse.LovedIt)
            _uiEvent.send(UiEvent.ShowInAppReview)
        }
    }

    fun onNotReallyButtonClick() {
        trackNavigationAnalyticsAction(
            InAppReviewAnalyticsEvent.createNotReallyButtonTapped(
                origin
            )
        )
        isNavigationAnalyticsEventHandled = true
        _uiState.update {
            UiState.AskForFeedback
        }

        // Only the response is stored here; no event is sent, so the screen stays and now shows
        // the feedback question.
        launch {
            inAppReviewAttemptsRepository.markReviewAsked(InAppReviewUserResponse.NotReally)
        }
    }

    /**
     * Sends an event only; it stores no response and logs no analytics.
     */
    fun onYesButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateToSubmitFeedback)
        }
    }

    fun onNoButtonClick() {
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    /**
     * Clears the processing flag set by onLoveButtonClick before the screen closes.
     */
    fun onInAppReviewFinished() {
        _uiState.update {
            UiState.AskAreYouEnjoyingApp(isProcessing = false)
        }

        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    public override fun onCleared() {
        // Leaving the prompt without any choice counts as a dismissal; the view model scope is gone here
        if (!isNavigationAnalyticsEventHandled) {
            trackNavigationAnalyticsAction(InAppReviewAnalyticsEvent.createDismissButtonTapped(origin))
            defaultCoroutineScope.launch {
                inAppReviewAttemptsRepository.markReviewAsked(InAppReviewUserResponse.Dismissed)
            }
        }
    }

    /**
     * Logs the action and then marks navigation as handled, which stops onCleared from logging a
     * second dismissal.
     */
    private fun trackNavigationAnalyticsAction(action: AnalyticsAction) {
        trackAnalyticsActionUseCase(action)
        isNavigationAnalyticsEventHandled = true
    }

    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent

        data object ShowInAppReview : UiEvent

        data object NavigateToSubmitFeedback : UiEvent
    }

    sealed interface UiState {
        data class AskAreYouEnjoyingApp(
            val isProcessing: Boolean = false,
        ) : UiState

        data object AskForFeedback : UiState
    }
}
