/*
 * Describes one employee's row in the time card list: name, picture and job fields, ids, counts of
 * corrections and errors, approval status and totals.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary

/**
 * Only policyId, imageUrl and jobTitle may be null; every other field must always be given.
 */
data class EmployeeListTimeCard(
    val policyId: String?,
    val firstName: String,
    val lastName: String,
    val imageUrl: String?,
    val jobTitle: String?,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val correctionsCount: Int,
    val errorsCount: Int,
    val approvalStatusCode: PayPeriodStatus,
    val summary: TotalsSummary
)
