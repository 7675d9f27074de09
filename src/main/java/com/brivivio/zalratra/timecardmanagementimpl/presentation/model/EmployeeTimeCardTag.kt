/*
 * Closed set of status tags for an employee time card: four are singletons, while Correction and
 * Error each carry an unchecked count.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.model

internal sealed interface EmployeeTimeCardTag {
    data object RequiresApproval : EmployeeTimeCardTag
    data object PendingApproval : EmployeeTimeCardTag
    data object Approved : EmployeeTimeCardTag
    data object Empty : EmployeeTimeCardTag
    data class Correction(val count: Int) : EmployeeTimeCardTag
    data class Error(val count: Int) : EmployeeTimeCardTag
}
