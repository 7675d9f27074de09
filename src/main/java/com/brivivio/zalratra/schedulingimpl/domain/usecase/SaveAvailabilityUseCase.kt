/*
 * Declares starting an availability save as a single-method fun interface, so a lambda can
 * implement it; SaveAvailabilityRepository pairs it with the result flow.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

fun interface SaveAvailabilityUseCase {
    /**
     * Neither suspend nor returning a value, so the caller cannot await it here; id, note, endDate
     * and maxOccurrences accept null.
     */
    fun saveAvailabilityAsync(
        id: String?,
        type: Availability.Type,
        note: String?,
        startDate: LocalDate,
        endDate: LocalDate?,
        startTime: LocalTime,
        endTime: LocalTime,
        maxOccurrences: Int?,
        recurrence: Availability.RecurrencePattern,
    )
}
