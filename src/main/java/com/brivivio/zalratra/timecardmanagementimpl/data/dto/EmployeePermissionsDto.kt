/*
 * Carries an employee's two serializable permission flags, one for viewing and one for editing
 * during payroll lockout.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmployeePermissionsDto(
    val canEditInPayrollLockout: Boolean,
    val canView: Boolean
)
