package com.brivivio.zalratra.schedulingimpl.domain.model

/**
 * An employee, identified by employee and company IDs.
 */
data class Employee(
    val employeeId: String?,
    val companyId: String?,
)
