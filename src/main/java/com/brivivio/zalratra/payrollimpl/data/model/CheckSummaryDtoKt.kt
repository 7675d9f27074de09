/*
 * Joins each check summary with its employee's details by employeeId, building domain summaries
 * with the amount converted through the usd extension.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckSummary
import com.brivivio.zalratra.payrollimpl.utils.usd

internal fun List<CheckSummaryDto>.toDomain(employees: List<EmployeeInfoDto>): List<PayrollCheckSummary> {
    // Indexing by employeeId gives one lookup per check; if two employees share an id, the last
    // one wins.
    val employeeMap = employees.associateBy { it.employeeId }

    return this.map { check ->
        val employee = employeeMap.getValue(check.employeeId)
        PayrollCheckSummary(
            employeeId = check.employeeId,
            firstName = employee.firstName,
            lastName = employee.lastName,
            preferredFirstName = employee.preferredFirstName,
            jobTitle = employee.title,
            amount = check.amount.usd,
            hours = check.hours
        )
    }
}
