/*
 * One employee's earnings: id, names with an optional preferred first name, optional job title,
 * and gross and net pay.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class PayrollEarning(
    val employeeId: String,
    val firstName: String,
    val lastName: String,
    val preferredFirstName: String?,
    val jobTitle: String?,
    val grossAmount: Money,
    val netAmount: Money,
)
