/*
 * Connects the transaction amount screen to its state handler: it exposes the handler's state as a
 * StateFlow starting from initialUiState and passes chip clicks straight to setAmount, keeping no
 * state of its own.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.coroutines.flow.StateFlow

internal class TransactionAmountViewModel(
    private val transactionAmountStateHandler: TransactionAmountStateHandler
) : ViewModel(), UserSessionViewModel {
    val uiState: StateFlow<TransactionAmountStateHandler.UiState> =
        stateInWhileSubscribed(transactionAmountStateHandler.uiState, TransactionAmountStateHandler.initialUiState)

    fun onPredefinedAmountClick(amount: TransactionAmountStateHandler.UiState.PredefinedAmount) =
        transactionAmountStateHandler.setAmount(amount)
}
