/*
 * Maps the domain Availability into a UI-facing record, copying fields one to one and lifting the
 * recurrence type out of the nested recurrence pattern.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.model

import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Only endDate is nullable here, passed through unchanged from the domain value.
 */
data class AvailabilityUiState(
    val id: String,
    val type: Availability.Type,
    val startDate: LocalDate,
    val startTime: LocalTime,
    val endDate: LocalDate?,
    val endTime: LocalTime,
    val recurrenceType: Availability.RecurrencePattern.RecurrenceType,
)

/**
 * Keeps order and size, so an empty list maps to an empty list.
 */
internal fun List<Availability>.toUiState(): List<AvailabilityUiState> {
    return this.map { it.toUiState() }
}

internal fun Availability.toUiState(): AvailabilityUiState {
    return AvailabilityUiState(
        id = id,
        type = type,
        startDate = startDate,
        startTime = startTime,
        endDate = endDate,
        endTime = endTime,
        recurrenceType = recurrence.recurrenceType,
    )
}
