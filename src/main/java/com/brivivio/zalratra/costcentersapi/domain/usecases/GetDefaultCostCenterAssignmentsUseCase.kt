/*
 * Declares a functional interface that loads an employee's default assignments in a company,
 * optionally narrowed to available levels, inside a Result.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

fun interface GetDefaultCostCenterAssignmentsUseCase {
    suspend fun getDefaultCostCenterAssignments(
        employeeId: String,
        companyId: String,
        filterAvailableLevels: Boolean
    ): Result<List<CostCenterAssignment>>
}
