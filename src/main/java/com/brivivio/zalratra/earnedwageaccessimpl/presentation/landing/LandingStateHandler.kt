/*
 * Holds the landing screen's UI state as a sealed hierarchy and exposes it through a mutable state
 * flow. The flow is created already in the Loaded state, filled with a balance, limits and two
 * payment history rows.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow

class LandingStateHandler {
    /**
     * The interface is sealed, so a when over UiState can cover Loading, Error and Loaded
     * exhaustively.
     */
    sealed interface UiState {
        data object Loading : UiState

        data object Error : UiState

        /**
         * Amounts and counts are carried as already formatted strings; supportPhone has a default,
         * so callers may omit it.
         */
        data class Loaded(
            val balance: String,
            val limitsUiState: LimitsUiState,
            val paymentHistory: ImmutableList<PaymentHistoryItemUiState>,
            val supportPhone: String = "+1 (555) 010-0199",
        ) : UiState

        data class PaymentHistoryItemUiState(
            val date: String,
            val status: String,
            val amount: String,
        )

        data class LimitsUiState(
            val maxAmount: String,
            val maxPaymentsPerMonth: String,
            val paymentsThisMonth: String,
        )
    }

    /**
     * Public and mutable, so any holder of this handler can replace the state by assigning value.
     */
    val uiState: MutableStateFlow<UiState> =
        MutableStateFlow(
            UiState.Loaded(
                balance = "$1,397",
                limitsUiState =
                    UiState.LimitsUiState(
                        maxAmount = "$500",
                        maxPaymentsPerMonth = "Unlimited",
                        paymentsThisMonth = "0",
                    ),
                paymentHistory =
                    persistentListOf(
                        UiState.PaymentHistoryItemUiState("Mar 5, 2026", "Completed", "$150"),
                        UiState.PaymentHistoryItemUiState("Feb 20, 2026", "Completed", "$200"),
                    ),
            ),
        )
}
