/*
 * Groups cash requirement figures into payroll, agency and taxes sections, each with a formatted
 * amount, breakdown strings and a nullable bar value, plus a list of per-bank summaries.
 */
package com.brivivio.zalratra.payrollimpl.presentation.model

data class CashRequirementsUiState(
    val totalAmount: String,
    val payrollAmount: String,
    val payrollBarValue: Float?,
    val payrollChecks: String,
    val payrollPaper: String,
    val payrollDeposit: String,
    val agencyAmount: String,
    val agencyBarValue: Float?,
    val agencyChecks: String,
    val agencyPaper: String,
    val agencyEft: String,
    val taxesAmount: String,
    val taxesBarValue: Float?,
    val taxesEmployee: String,
    val taxesEmployer: String,
    val bankSummaries: List<BankSummaryUiState>,
)
