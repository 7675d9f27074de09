/*
 * Exposes, as a StateFlow, whether payroll is currently locked.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import kotlinx.coroutines.flow.StateFlow

interface IsPayrollLockedUseCase {
    val isPayrollLocked: StateFlow<Boolean>
}
