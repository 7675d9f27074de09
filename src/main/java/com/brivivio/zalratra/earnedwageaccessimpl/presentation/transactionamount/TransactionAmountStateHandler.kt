/*
 * Holds the amount picked on the transaction amount screen and exposes it as UI state. Only the
 * amount string changes: setAmount writes it into a MutableStateFlow, and uiState maps each value
 * onto a copy of initialUiState, so accessible and maxPayment stay 1600 and 499.99 USD.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.utils.usd
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Value written when Max is picked; it is read from maxPayment in the initial state.
 */
private val maxAmount = TransactionAmountStateHandler.initialUiState.maxPayment

internal class TransactionAmountStateHandler {
    data class UiState(
        val amount: String,
        val accessible: Money,
        val maxPayment: Money
    ) {
        sealed interface PredefinedAmount {
            data class Amount(val value: Money) : PredefinedAmount

            data object Max : PredefinedAmount
        }
    }

    companion object {
        val initialUiState = UiState(
            amount = "",
            accessible = BigDecimal(1600).usd,
            maxPayment = BigDecimal("499.99").usd
        )
    }

    private val _amount: MutableStateFlow<String> = MutableStateFlow(initialUiState.amount)
    val uiState: Flow<UiState> = _amount.map { initialUiState.copy(amount = it) }

    /**
     * Turns a chip choice into the string form of its money amount, so Max writes the amount from
     * maxPayment 499.99. Writing the value already held emits nothing new, as a StateFlow skips
     * equal values.
     */
    fun setAmount(amount: UiState.PredefinedAmount) {
        this._amount.value = when (amount) {
            is UiState.PredefinedAmount.Amount -> amount.value.amount.toString()
            is UiState.PredefinedAmount.Max -> maxAmount.amount.toString()
        }
    }
}
