/*
 * Declares a repository for calendar items of type T that joins the get and clear use cases.
 * fetchData takes a date range, a log category and a suspending call that returns the items.
 * setLoading, setLoaded and setError each mark a list of dates with a fetch status, and
 * getCalendarData exposes the per-date statuses as a flow.
 */
package com.brivivio.zalratra.calendar.domain.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.domain.usecase.ClearCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.GetCalendarDataUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate

interface CalendarDataRepository<T : CalendarItem> : GetCalendarDataUseCase<T>,
    ClearCalendarDataUseCase {
    suspend fun fetchData(
        from: LocalDate,
        to: LocalDate,
        logCategory: LogCategory,
        apiCall: suspend () -> List<T>,
    )

    /**
     * The dates are passed apart from the items, so the marked dates need not be derived from
     * loadedData.
     */
    fun setLoaded(
        loadedData: List<T>,
        dates: List<LocalDate>,
    )

    fun setLoading(dates: List<LocalDate>)

    fun setError(dates: List<LocalDate>)

    /**
     * Each map entry pairs one date with its fetch status.
     */
    override fun getCalendarData(): Flow<Map<LocalDate, CalendarItemFetchStatus<T>>>

    override fun clearCalendarData()
}
