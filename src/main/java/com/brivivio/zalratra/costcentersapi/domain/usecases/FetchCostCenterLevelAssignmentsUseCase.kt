/*
 * Declares a suspending contract that fetches one level's cost-center assignments for an employee
 * and company, with the Boolean outcome wrapped in a Result.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode

interface FetchCostCenterLevelAssignmentsUseCase {
    suspend fun fetchCostCenterLevelAssignments(
        employeeId: String,
        companyId: String,
        level: Int,
        query: String,
        fetchMode: FetchMode
    ): Result<Boolean>
}
