/*
 * Immutable payroll summary: id, date, USD amount, and employee and check counts.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navigation

import java.math.BigDecimal
import kotlinx.datetime.LocalDate

data class PayrollBatchesNavArgs(
    val payrollId: String,
    val date: LocalDate,
    val cashRequirementsAmountUsd: BigDecimal,
    val employees: Int,
    val checks: Int,
)
