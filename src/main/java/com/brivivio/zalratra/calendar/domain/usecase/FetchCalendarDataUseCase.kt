/*
 * A suspending contract to load calendar data between two dates.
 */
package com.brivivio.zalratra.calendar.domain.usecase

import kotlinx.datetime.LocalDate

interface FetchCalendarDataUseCase {
    suspend fun fetchCalendarData(
        from: LocalDate,
        to: LocalDate,
    )
}
