/*
 * Keeps a per-day map of calendar item fetch statuses in a StateFlow and runs the fetches that
 * fill it. fetchData works out which days of a range still need data, marks them Loading and runs
 * the supplied call through apiCall. It then marks those days Loaded, with items grouped by start
 * date, or marks them Error on failure. Days already Loading or Loaded are skipped, so repeating a
 * range only refetches unseen or failed days. clearCalendarData resets the whole map.
 */
package com.brivivio.zalratra.calendarimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.domain.repository.CalendarDataRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

internal class CalendarDataRepositoryImpl<T : CalendarItem> : CalendarDataRepository<T> {
    /**
     * Keys are days. A day with no key has never been requested.
     */
    private val _calendarData = MutableStateFlow<Map<LocalDate, CalendarItemFetchStatus<T>>>(emptyMap())
    override fun getCalendarData(): Flow<Map<LocalDate, CalendarItemFetchStatus<T>>> = _calendarData.asStateFlow()

    override fun setLoading(dates: List<LocalDate>) {
        _calendarData.update { calendarData ->
            val loadingData = dates.associateWith { CalendarItemFetchStatus.Loading(it) }
            calendarData + loadingData
        }
    }

    override fun setError(dates: List<LocalDate>) {
        _calendarData.update { calendarData ->
            calendarData.mapValues { (date, status) ->
                if (date in dates) CalendarItemFetchStatus.Error(date) else status
            }.toMap()
        }
    }

    /**
     * Items are grouped by startDate. Only keys already in the map are rewritten, so items
     * starting on a day the map lacks are dropped.
     */
    override fun setLoaded(loadedData: List<T>, dates: List<LocalDate>) {
        val processedData = loadedData
            .groupBy { it.startDate }
            .mapValues { (date, data) -> CalendarItemFetchStatus.Loaded(date, data) }
        _calendarData.update { calendarData ->
            calendarData.mapValues { (date, status) ->
                if (date in dates) {
                    // A requested day without items still becomes Loaded, with an empty list. For
                    // example, with three requested days and items only on the second, the first
                    // and third days end up Loaded and empty.
                    processedData[date] ?: CalendarItemFetchStatus.Loaded(date, emptyList())
                } else {
                    status
                }
            }
        }
    }

    override fun clearCalendarData() {
        _calendarData.value = emptyMap()
    }

    override suspend fun fetchData(
        from: LocalDate,
        to: LocalDate,
        logCategory: LogCategory,
        apiCall: suspend () -> List<T>
    ) {
        val daysToLoad = getDaysToLoad(from, to)

        // An empty list here means every day in the range is already Loading or Loaded, or that
        // from is after to.
        if (daysToLoad.isEmpty()) return

        // This must run before the call, because setLoaded and setError only rewrite days that are
        // already keys in the map.
        setLoading(daysToLoad)

        apiCall { apiCall() }.onSuccess {
            Logger.info("Fetched calendar events: $it", logCategory)
            setLoaded(it, daysToLoad)
        }.onFailure { error ->
            Logger.warning("Error while fetching events for CalendarOverview ${error.message}", logCategory)
            setError(daysToLoad)
        }
    }

    // Days in the range that were never requested or whose last fetch failed.
    private fun getDaysToLoad(from: LocalDate, to: LocalDate): List<LocalDate> {
        val fullDateRangeList = getFullDateRangeList(from, to)
        val currentData = _calendarData.value
        return fullDateRangeList.filter { date ->
            val status = currentData[date]
            status == null || status is CalendarItemFetchStatus.Error
        }
    }

    /**
     * Both ends are inclusive: a from equal to to gives one day, and a from after to gives an
     * empty list.
     */
    private fun getFullDateRangeList(from: LocalDate, to: LocalDate): List<LocalDate> {
        if (from > to) {
            return emptyList()
        }
        val mutableListOfDates = mutableListOf<LocalDate>()
        var currentDate = from
        while (currentDate <= to) {
            mutableListOfDates.add(currentDate)
            currentDate = currentDate.plus(1, DateTimeUnit.DAY)
        }
        return mutableListOfDates
    }
}
