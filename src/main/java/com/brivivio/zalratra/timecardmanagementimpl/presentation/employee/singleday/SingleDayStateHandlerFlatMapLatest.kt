/*
 * Passes on every value of the day flow from getDayUseCase for the given date, using the handler's
 * employee, company and pay period. emitAll returns only when that flow completes, so switching to
 * another date depends on the caller cancelling this collection.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetDayUseCase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.datetime.LocalDate

internal suspend fun FlowCollector<Any?>.emitDayFor(
    handler: SingleDayStateHandler,
    date: LocalDate,
    getDayUseCase: GetDayUseCase,
) = emitAll(
    getDayUseCase(
        handler.navArgs.employeeAndCompanyId,
        date,
        handler.navArgs.payPeriodId
    )
)
