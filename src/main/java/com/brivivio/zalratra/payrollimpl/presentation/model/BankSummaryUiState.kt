/*
 * Holds one bank's summary values, all preformatted as display strings.
 */
package com.brivivio.zalratra.payrollimpl.presentation.model

data class BankSummaryUiState(
    val name: String,
    val accountNumberLastFour: String,
    val totalAmount: String,
    val employerCheck: String,
    val eft: String,
)
