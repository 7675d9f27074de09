/*
 * Summarises one employee's check: required first and last names, an optional preferred name and
 * job title, the amount, and optional hours.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal

data class PayrollCheckSummary(
    val employeeId: String,
    val firstName: String,
    val lastName: String,
    val preferredFirstName: String?,
    val jobTitle: String?,
    val amount: Money,
    val hours: BigDecimal?,
)
