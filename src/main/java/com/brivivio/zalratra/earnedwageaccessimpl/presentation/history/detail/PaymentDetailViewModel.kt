/*
 * Exposes the handler's fixed state and a stream of one-off events. A back button click sends
 * NavigateUp through the channel, and the screen collects uiEvent and acts on it.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch

import kotlinx.coroutines.flow.Flow

internal class PaymentDetailViewModel(
    paymentDetailStateHandler: PaymentDetailStateHandler
) : ViewModel(), UserSessionViewModel {

    /**
     * A plain value read from the handler at construction rather than a flow, so the screen gets
     * no later updates through it.
     */
    val uiState = paymentDetailStateHandler.uiState

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }
}
