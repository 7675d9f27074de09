/*
 * Supplies a fixed Loaded state for composable previews. Every text field holds a placeholder
 * string, and there are two identical history entries, so a preview shows both a divider row and a
 * last row without one.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.LandingStateHandler.UiState.LimitsUiState
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.LandingStateHandler.UiState.Loaded
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.LandingStateHandler.UiState.PaymentHistoryItemUiState
import kotlinx.collections.immutable.persistentListOf

/**
 * Marked to be ignored by Kover, so this static sample data is left out of coverage.
 */
@IgnoreByKover
internal object PreviewData {

    /**
     * persistentListOf yields an ImmutableList, the type PaymentHistorySection takes for its
     * items.
     */
    val loadedUiState = Loaded(
        balance = "BALANCE_VALUE",
        limitsUiState = LimitsUiState(
            maxAmount = "AMOUNT_VALUE",
            maxPaymentsPerMonth = "PAYMENTS_VALUE",
            paymentsThisMonth = "THIS_MONTH_VALUE",
        ),
        paymentHistory = persistentListOf(
            PaymentHistoryItemUiState(
                date = "DATE_VALUE",
                status = "STATUS_VALUE",
                amount = "AMOUNT_VALUE",
            ),
            PaymentHistoryItemUiState(
                date = "DATE_VALUE",
                status = "STATUS_VALUE",
                amount = "AMOUNT_VALUE",
            ),
        ),
    )
}
