/*
 * Pairs a company id with an employee id; both strings must be present when decoded.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmployeeDto(
    val companyId: String,
    val employeeId: String,
)
