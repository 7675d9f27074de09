/*
 * Provides the payment detail screen state as one fixed PaymentDetailUi, created with the handler
 * and never changed.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail

internal class PaymentDetailStateHandler {
    /**
     * The total is passed in as a ready string and is not computed from amount and fee here.
     */
    val uiState = PaymentDetailUi(
        id = "4",
        amount = "$200",
        status = "In progress",
        date = "Oct 6, 2025",
        depositBy = "Oct 8, 2025",
        bankAccount = "Chase •••6488",
        fee = "+ $3.49",
        totalTransactionAmount = "$203.49",
        paymentsUsed = 5,
        paymentsAvailable = 999
    )
}
