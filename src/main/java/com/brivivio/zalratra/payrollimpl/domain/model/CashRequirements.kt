/*
 * Aggregates the service totals and the employee and employer taxes for a payroll's cash needs.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.payrollimpl.utils.usd

data class CashRequirements(
    val services: List<PayrollService>,
    val bankSummaries: List<BankSummary>,
    val taxesEmployee: Money?,
    val taxesEmployer: Money?,
) {
    /**
     * An empty service list sums to zero.
     */
    val totalAmount = services.sumOf { it.totalAmount.amount }.usd

    /**
     * Null tax amounts are dropped, so one missing side counts as nothing and both missing gives
     * zero.
     */
    val totalTaxes = listOfNotNull(taxesEmployee, taxesEmployer).run {
        sumOf { it.amount }.usd
    }
}
