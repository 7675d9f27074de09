/*
 * Immutable value of a payroll's date, batch, employee and check counts, and USD amount.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navigation

import java.math.BigDecimal
import kotlinx.datetime.LocalDate

data class PayrollSubmitNavArgs(
    val payrollId: String,
    val date: LocalDate,
    val batches: Int,
    val cashRequirementsAmountUsd: BigDecimal,
    val employees: Int,
    val checks: Int,
)
