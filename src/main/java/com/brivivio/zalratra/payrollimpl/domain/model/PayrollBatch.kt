/*
 * Holds one payroll batch's id, name, type, status, check and employee counts, and a detail flag.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

data class PayrollBatch(
    val id: String,
    val name: String,
    val type: String,
    val status: BatchStatus,
    val checkCount: Int,
    val employeeCount: Int,
    val hasDetail: Boolean,
)
