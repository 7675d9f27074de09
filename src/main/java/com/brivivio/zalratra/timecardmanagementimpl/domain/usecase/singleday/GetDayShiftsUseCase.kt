/*
 * Streams one day's shifts for an employee and company by narrowing the repository's shift stream
 * to shifts whose start date equals the requested date.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.Shift
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.DayEntriesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate

internal class GetDayShiftsUseCase(private val dayEntriesRepository: DayEntriesRepository) {

    operator fun invoke(
        employeeAndCompanyId: EmployeeAndCompanyId,
        date: LocalDate,
        isMyTimeCardView: Boolean
    ): Flow<List<Shift>?> {
        // A null list from the repository stays null, and a shift that starts the day before and
        // runs into this date is dropped.
        return dayEntriesRepository.getEmployeeShifts(
            employeeAndCompanyId,
            date,
            isMyTimeCardView
        ).map { shifts ->
            // Keep only the shifts that start on the requested day
            shifts?.filter { shift -> shift.startDateTime.date == date }
        }.distinctUntilChanged()
    }
}
