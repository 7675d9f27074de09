/*
 * Supplies one fixed availability entry in UI-state form, which the singleton Availability preview
 * lambda renders with a no-op callback so the component can be shown without real data.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.components

import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Uses a singleton object to effectively manage and provide mock data for preview purposes.
 */
internal object PreviewData {
    /**
     * Dates and times are parsed from ISO-8601 text when the object first loads; this entry spans
     * two days with no recurrence.
     */
    val availability =
        AvailabilityUiState(
            id = "1",
            type = Availability.Type.Preferred,
            startDate = LocalDate.parse("2024-01-05"),
            startTime = LocalTime.parse("10:30"),
            endDate = LocalDate.parse("2024-01-06"),
            endTime = LocalTime.parse("18:30"),
            recurrenceType = Availability.RecurrencePattern.RecurrenceType.None,
        )
}
