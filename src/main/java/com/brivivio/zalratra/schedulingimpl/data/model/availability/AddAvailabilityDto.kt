/*
 * Bundles what is needed to add an employee's availability: type, optional note, start and
 * optional end date, a daily time window, and a recurrence pattern with optional occurrence cap.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.availability

import com.brivivio.zalratra.schedulingimpl.data.model.EmployeeDto
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Only note, relativeEndDate and maxOccurrences accept null; every other property is required.
 */
@Serializable
data class AddAvailabilityDto(
    val employee: EmployeeDto,
    val type: AvailabilityTypeDto,
    val note: String?,
    val relativeStartDate: LocalDate,
    val relativeEndDate: LocalDate?,
    val relativeStartTime: LocalTime,
    val relativeEndTime: LocalTime,
    val maxOccurrences: Int?,
    val recurrence: RecurrencePatternDto
)
