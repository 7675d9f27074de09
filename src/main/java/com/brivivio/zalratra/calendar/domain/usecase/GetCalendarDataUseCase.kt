/*
 * Exposes calendar data as a flow of maps, each keying a date to that date's fetch status for
 * items of type T.
 */
package com.brivivio.zalratra.calendar.domain.usecase

import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate

fun interface GetCalendarDataUseCase<T> {
    fun getCalendarData(): Flow<Map<LocalDate, CalendarItemFetchStatus<T>>>
}
