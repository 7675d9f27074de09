/*
 * Exposes employee time card home data as a StateFlow holding a Result or null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.home

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardHome

import kotlinx.coroutines.flow.StateFlow

interface GetEmployeeTimeCardHomeUseCase {
    val timeCardHomeDataFlow: StateFlow<Result<EmployeeTimeCardHome>?>
}
