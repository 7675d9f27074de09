/*
 * Immutable payroll summary: cash requirements, total versus approved batches, check and employee
 * counts, hours, and gross, net, deduction and tax amounts.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal

data class PayrollDetail(
    val cashRequirementsAmount: Money,
    val totalBatches: Int,
    val approvedBatches: Int,
    val checksCount: Int,
    val employeesCount: Int,
    val grossEarnings: Money,
    val hours: BigDecimal,
    val netEarnings: Money,
    val deductions: Money,
    val taxes: Money,
)
