/*
 * Fetches available shifts between two dates from the scheduling API and converts responses to
 * domain items, either for the shared calendar repository or as a Result.
 */
package com.brivivio.zalratra.schedulingimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.calendar.domain.repository.CalendarDataRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.schedulingimpl.data.model.myschedule.toAvailableShiftDomain
import com.brivivio.zalratra.schedulingimpl.data.remote.SchedulingApi
import com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts.AvailableShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.repository.AvailableShiftsRepository
import kotlinx.datetime.LocalDate

internal class AvailableShiftsRepositoryImpl(
    private val calendarDataRepository: CalendarDataRepository<AvailableShiftItem>,
    private val schedulingApi: SchedulingApi,
) : AvailableShiftsRepository {

    /**
     * Always sets includeMyShifts and hands the loading block to the calendar repository under the
     * scheduling log category.
     */
    override suspend fun fetchCalendarData(from: LocalDate, to: LocalDate) {
        calendarDataRepository.fetchData(from, to, LogCategory.Scheduling) {
            schedulingApi.fetchAvailableShifts(from, to, includeMyShifts = true)
                .toAvailableShiftDomain()
                .items
        }
    }

    override suspend fun fetchAvailableShifts(
        from: LocalDate,
        to: LocalDate,
        includeMyShifts: Boolean,
    ): Result<List<AvailableShiftItem>> =
        apiCall {
            schedulingApi.fetchAvailableShifts(from, to, includeMyShifts)
        }.map { it.toAvailableShiftDomain().items }
}
