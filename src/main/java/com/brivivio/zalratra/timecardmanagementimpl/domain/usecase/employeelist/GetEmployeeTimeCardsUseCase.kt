/*
 * Exposes employee time card periods as a Flow that collectors observe rather than a single
 * returned value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCardPeriods
import kotlinx.coroutines.flow.Flow

interface GetEmployeeTimeCardsUseCase {
    fun getEmployeeTimeCardPeriods(): Flow<EmployeeTimeCardPeriods>
}
