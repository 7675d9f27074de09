/*
 * Immutable value holding a payroll id, code, optional batch id, screen title and check type.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navigation

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType

data class PayrollChecksNavArgs(
    val payrollId: String,
    val code: String,
    val batchId: String?,
    val screenTitle: String,
    val type: PayrollCheckType
)
