/*
 * Supplies a fixed UiState for previews, with an amount and limits that differ from the handler's
 * initial state.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.utils.usd
import java.math.BigDecimal

@IgnoreByKover
internal object PreviewData {
    val uiState = TransactionAmountStateHandler.UiState(
        amount = "58",
        accessible = BigDecimal("1397.31654").usd,
        maxPayment = BigDecimal(500.0).usd
    )
}
