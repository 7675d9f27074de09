/*
 * Declares a suspending lookup that turns a list of assignment ids for an employee and company
 * into assignment objects, wrapped in a Result.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

interface GetCostCenterAssignmentsUseCase {
    suspend fun getCostCenterAssignments(
        employeeId: String,
        companyId: String,
        assignmentsIds: List<String>
    ): Result<List<CostCenterAssignment>>
}
