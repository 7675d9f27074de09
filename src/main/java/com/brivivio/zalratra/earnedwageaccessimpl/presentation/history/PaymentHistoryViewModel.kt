/*
 * Connects the payment history screen to PaymentHistoryStateHandler. Screen state comes from the
 * handler's uiState. Loading starts when the view model is created and again on retry. Navigation
 * requests go out as one-off events on a channel, kept apart from the state.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class PaymentHistoryViewModel(
    private val paymentHistoryStateHandler: PaymentHistoryStateHandler
) : ViewModel(),
    UserSessionViewModel {

    /**
     * Collectors see Loading until the handler's flow emits. The handler owns the state and this
     * class only exposes it.
     */
    val uiState: StateFlow<PaymentHistoryStateHandler.UiState> =
        stateInWhileSubscribed(paymentHistoryStateHandler.uiState, PaymentHistoryStateHandler.UiState.Loading)

    /**
     * Events use a channel rather than the state flow, so a navigation request is consumed once
     * instead of staying around as state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            paymentHistoryStateHandler.loadData()
        }
    }

    fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Retry calls the same loadData as init, and the handler decides which states the screen
     * passes through.
     */
    fun onRetryButtonClick() {
        launch {
            paymentHistoryStateHandler.loadData()
        }
    }

    fun onItemClick(itemUi: PaymentHistoryItemUi) {
        launch {
            _uiEvent.send(UiEvent.NavigateToDetail)
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object NavigateToDetail : UiEvent
    }
}
