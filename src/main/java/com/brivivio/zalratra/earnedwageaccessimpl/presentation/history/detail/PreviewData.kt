/*
 * Supplies a PaymentDetailUi whose text fields repeat their own field names, so each field can be
 * told apart where this state is rendered.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal object PreviewData {
    /**
     * The two counts, 5 and 999, match the values in PaymentDetailStateHandler.
     */
    val uiState = PaymentDetailUi(
        id = "id_value",
        amount = "amount_value",
        status = "status_value",
        date = "date_value",
        depositBy = "deposit_by_value",
        bankAccount = "bank_account_value",
        fee = "fee_value",
        totalTransactionAmount = "total_amount_value",
        paymentsUsed = 5,
        paymentsAvailable = 999
    )
}
