package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * All three dates are nullable, so an assignment may lack a start, end or assignment time; each is
 * decoded with InstantSerializer rather than the default Instant serializer.
 */
@Serializable
data class QuestionEmployeeAssignmentDto(

    /**
     * The company the employee works for.
     */
    val companyId: String,

    /**
     * The employee the question is assigned to.
     */
    val employeeId: String,

    /**
     * The origin ID of the assigned question, or null.
     */
    val questionOriginId: String?,

    /**
     * The date and time the assignment becomes effective.
     */
    @Serializable(with = InstantSerializer::class)
    val effectiveStartDate: Instant?,

    /**
     * The date and time the assignment is no longer effective.
     */
    @Serializable(with = InstantSerializer::class)
    val effectiveEndDate: Instant?,

    /**
     * The date and time (UTC) the question was assigned to the employee.
     */
    @Serializable(with = InstantSerializer::class)
    val assignedDateTimeUtc: Instant?
)
