/*
 * Immutable record linking an employee in a company to a question origin, with optional effective
 * and assignment instants.
 */
package com.brivivio.zalratra.punchimpl.data.model

import kotlinx.datetime.Instant

public data class QuestionEmployeeAssignment(
    val companyId: String,
    val employeeId: String,
    val questionOriginId: String?,
    val effectiveStartDate: Instant?,
    val effectiveEndDate: Instant?,
    val assignedDateTimeUtc: Instant?,
)
