/*
 * Data class pairing a company id and an employee id, compared by both.
 */
package com.brivivio.zalratra.calendar.domain.model

data class AssignedTo(
    val companyId: String,
    val employeeId: String
)
