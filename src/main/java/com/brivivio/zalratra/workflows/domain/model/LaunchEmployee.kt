/*
 * Immutable pair of an employee id and a company id, both held as strings.
 */
package com.brivivio.zalratra.workflows.domain.model

data class LaunchEmployee(
    val id: String,
    val companyId: String
)
