/*
 * Pairs a list of employee records with an overall totalCount.
 */
package com.brivivio.zalratra.coredata.model

data class EmployeesResponse(
    val employees: List<EmployeeResponse>,
    val totalCount: Int
)
