/*
 * Turns the screen's UI state into one call to the save-availability use case. The Availability
 * given at construction supplies only the id, which is null when none was given; every other field
 * comes from the UiState passed to save. Repeat details are read through the RepeatUiState
 * extension properties such as recurrenceType, daysOfWeekOrEmpty and weekOfMonthOrNull. The value
 * returned by saveAvailabilityAsync is not used here.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.usecase.SaveAvailabilityUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.endOrNull
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import kotlinx.datetime.LocalTime

class SetAvailabilitySaveHandler(
    private val availability: Availability?,
    private val saveAvailabilityUseCase: SaveAvailabilityUseCase,
) {
    /**
     * Reads uiState once per call, so it must already hold the final values; monthOfYear is always
     * sent as null.
     */
    fun save(
        uiState: SetAvailabilityStateHandler.UiState,
    ) {
        // isAvailable true maps to Preferred and false to Unavailable. endDate is set only for an
        // On end and maxOccurrences only for an After end, so any other end leaves both null.
        saveAvailabilityUseCase
            .saveAvailabilityAsync(
                id = availability?.id,
                type = if (uiState.isAvailable) Availability.Type.Preferred else Availability.Type.Unavailable,
                note = uiState.note,
                startDate = uiState.date,
                endDate = (uiState.repeat.endOrNull as? RepeatUiState.EndUiState.On)?.date,
                // Without a time range the whole day is used
                startTime = uiState.timeRange?.from ?: LocalTime(0, 0),
                endTime = uiState.timeRange?.to ?: LocalTime(23, 59, 59),
                maxOccurrences = uiState.repeat.maxOccurrencesOrNull,
                recurrence = Availability.RecurrencePattern(
                    recurrenceType = uiState.repeat.recurrenceType,
                    skipCount = uiState.repeat.skipCount,
                    daysOfWeek = uiState.repeat.daysOfWeekOrEmpty,
                    weekOfMonth = uiState.repeat.weekOfMonthOrNull,
                    dayOfMonth = (uiState.repeat as? RepeatUiState.Monthly)?.selection?.let {
                        // The day number is sent only for SameDayEveryMonth and is taken from the
                        // start date, so a start on the 15th sends 15. Custom selections send null
                        // here and use weekOfMonth and daysOfWeek instead.
                        if (it is MonthlySelectionUiState.SameDayEveryMonth) uiState.date.dayOfMonth else null
                    },
                    monthOfYear = null,
                ),
            )
    }
}
