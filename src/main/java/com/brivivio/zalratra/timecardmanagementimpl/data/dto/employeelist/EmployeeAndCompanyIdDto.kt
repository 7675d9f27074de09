/*
 * Serializable pair of required company and employee identifier strings.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import kotlinx.serialization.Serializable

@Serializable
data class EmployeeAndCompanyIdDto(
    val companyId: String,
    val employeeId: String,
)
