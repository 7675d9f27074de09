package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import com.brivivio.zalratra.corepresentation.models.TimeRange
import kotlinx.datetime.LocalDate

/**
 * What the set-availability screen's day card shows.
 */
object SetAvailabilityUiState {
    /**
     * The day of the availability, whether it spans the whole day, and its time range when it
     * does not (null until one is chosen).
     */
    data class SetAvailabilityDayUi(
        val date: LocalDate,
        val isAllDay: Boolean,
        val time: TimeRange?,
    )
}
