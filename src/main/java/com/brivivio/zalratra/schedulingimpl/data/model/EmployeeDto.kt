package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Serializable pair of employee and company identifiers, either of which may be null.
 */
@Serializable
data class EmployeeDto(
    val employeeId: String?,
    val companyId: String?
)
