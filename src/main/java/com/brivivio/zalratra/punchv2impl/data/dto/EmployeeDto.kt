/*
 * Serializable company and employee id pair; both are required, since neither has a default.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmployeeDto(
    val companyId: String,
    val employeeId: String,
)
