/*
 * Turns an add-availability request into an update request by copying every field except employee.
 * This lets an edit reuse the request already built for a new entry.
 */
package com.brivivio.zalratra.schedulingimpl.data.repository

import com.brivivio.zalratra.schedulingimpl.data.model.availability.AddAvailabilityDto
import com.brivivio.zalratra.schedulingimpl.data.model.availability.UpdateAvailabilityDto

fun AddAvailabilityDto.toUpdate(): UpdateAvailabilityDto = UpdateAvailabilityDto(
    type = type,
    note = note,
    relativeStartDate = relativeStartDate,
    relativeEndDate = relativeEndDate,
    relativeStartTime = relativeStartTime,
    relativeEndTime = relativeEndTime,
    maxOccurrences = maxOccurrences,
    recurrence = recurrence
)
