/*
 * Immutable value with a payroll id, optional name and date.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navigation

import kotlinx.datetime.LocalDate

data class PayrollDetailNavArgs(
    val payrollId: String,
    val name: String?,
    val date: LocalDate,
)
