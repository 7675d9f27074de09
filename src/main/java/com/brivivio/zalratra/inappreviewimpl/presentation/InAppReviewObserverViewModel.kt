/*
 * View model that turns true values from the monitor's review-request flow into one-off
 * ShowInAppReview events, exposed as a flow for the observer composable to collect. Collection of
 * the monitor starts at construction.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.inappreviewimpl.data.InAppReviewMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class InAppReviewObserverViewModel(
    inAppReviewMonitor: InAppReviewMonitor
) : ViewModel(), UserSessionViewModel {

    /**
     * Sealed, so the observer's when stays exhaustive with its single branch.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ShowInAppReview : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // False values are ignored and each true emission sends one event, so repeated trues give
        // repeated prompts; collection runs until viewModelScope is cancelled when the view model
        // is cleared.
        inAppReviewMonitor.isReviewRequested
            .onEach { isReviewRequested ->
                if (isReviewRequested) {
                    _uiEvent.send(UiEvent.ShowInAppReview)
                }
            }.launchIn(viewModelScope)
    }
}
