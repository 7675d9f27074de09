/*
 * Holds one assignment of a question to an employee within a company, decoded from JSON. The
 * origin id and the three timestamps are nullable, and InstantSerializer parses the timestamps. No
 * property has a default, so every key must be present even when its value is null.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class QuestionEmployeeAssignmentDto(
    val companyId: String,
    val employeeId: String,
    val questionOriginId: String?,
    @Serializable(with = InstantSerializer::class)
    val effectiveStartDate: Instant?,
    @Serializable(with = InstantSerializer::class)
    val effectiveEndDate: Instant?,
    @Serializable(with = InstantSerializer::class)
    val assignedDateTimeUtc: Instant?
)
