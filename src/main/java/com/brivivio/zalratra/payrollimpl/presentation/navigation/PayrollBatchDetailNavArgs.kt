/*
 * Immutable value pairing payroll and batch ids with a name and approval flag.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navigation

data class PayrollBatchDetailNavArgs(
    val payrollId: String,
    val batchId: String,
    val name: String,
    val isApproved: Boolean,
)
