/*
 * Exposes, as a StateFlow, whether editing is allowed during payroll lockout.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import kotlinx.coroutines.flow.StateFlow

interface CanEditInPayrollLockoutUseCase {
    val canEditInPayrollLockout: StateFlow<Boolean>
}
