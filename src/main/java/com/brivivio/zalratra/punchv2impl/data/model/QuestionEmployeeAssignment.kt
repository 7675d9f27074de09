/*
 * Links a question to one employee of a company; the origin id and all three dates may be null.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import kotlinx.datetime.Instant

data class QuestionEmployeeAssignment(
    val companyId: String,
    val employeeId: String,
    val questionOriginId: String?,
    val effectiveStartDate: Instant?,
    val effectiveEndDate: Instant?,
    val assignedDateTimeUtc: Instant?
)
