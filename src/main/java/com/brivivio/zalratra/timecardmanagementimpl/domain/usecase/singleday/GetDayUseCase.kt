/*
 * Turns a pay period's time card stream into a stream of results for one selected date. Each
 * loaded time card is split into weeks, and the matching day is found in them. That day's summary
 * and entries are then gathered into SingleDayData. An error state or any missing piece yields a
 * failure.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.coredomain.usecases.error.GeneralDomainError
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday.SingleDayData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.datetime.LocalDate

internal class GetDayUseCase(
    private val getTimeCardFlowUseCase: GetTimeCardFlowUseCase,
    private val createWeeksUseCase: CreateWeeksUseCase,
    private val getDayEntriesUseCase: GetDayEntriesUseCase
) {
    operator fun invoke(
        employeeAndCompanyId: EmployeeAndCompanyId,
        selectedDate: LocalDate,
        payPeriodId: PayPeriodId
    ): Flow<Result<SingleDayData>> {
        // With mapNotNull, a null state produces no emission, so every emitted item is either a
        // success or a failure.
        return getTimeCardFlowUseCase(
            payPeriodId,
            employeeAndCompanyId
        ).mapNotNull { state ->
            // Initial and loading states emit nothing
            when (state) {
                is TimeCardState.Initial, is TimeCardState.Loading, null -> null
                is TimeCardState.Loaded -> {
                    // A Loaded card that lacks the selected day, its summary or its entries fails
                    // with the same GeneralDomainError as an Error state, so callers cannot tell
                    // the two apart.
                    toSingleDayData(state.timeCard, selectedDate)?.let { singleDayData ->
                        Result.success(singleDayData)
                    } ?: Result.failure(GeneralDomainError())
                }

                is TimeCardState.Error -> Result.failure(GeneralDomainError())
            }
        }
    }

    /**
     * Returns null at the first failed lookup: the date must be among the created weeks,
     * daysWorked must hold it with a non-null summary, and the entries use case must return a
     * value.
     */
    private fun toSingleDayData(timeCard: TimeCard, selectedDate: LocalDate): SingleDayData? {
        val weeks = createWeeksUseCase(timeCard)

        return weeks.flatten().find { day ->
            day.date == selectedDate
        }?.let { selectedDay ->
            timeCard.daysWorked.find { it.date == selectedDate }?.summary?.let { summary ->
                getDayEntriesUseCase(timeCard, selectedDay.date)?.let { singleDayEntries ->
                    SingleDayData(
                        weeks = weeks,
                        singleDayEntries = singleDayEntries,
                        timeCardSettings = timeCard.settings,
                        selectedDay = selectedDay,
                        summary = summary,
                        submissionView = timeCard.submissionView
                    )
                }
            }
        }
    }
}
