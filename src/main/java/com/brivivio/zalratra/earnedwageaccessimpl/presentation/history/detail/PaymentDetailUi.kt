/*
 * Carries the display-ready values for one payment detail screen; every field except the two
 * payment counts is a preformatted string.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail

internal data class PaymentDetailUi(
    val id: String,
    val amount: String,
    val status: String,
    val date: String,
    val depositBy: String,
    val bankAccount: String,
    val fee: String,
    val totalTransactionAmount: String,
    val paymentsUsed: Int,
    val paymentsAvailable: Int
)
