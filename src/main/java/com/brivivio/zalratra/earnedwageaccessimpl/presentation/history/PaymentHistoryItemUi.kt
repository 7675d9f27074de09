package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

/** A single payment row in the history list. */
data class PaymentHistoryItemUi(
    val id: String,
    val date: String,
    val status: String,
    /** Amount for this row. */
    val amount: String,
)
