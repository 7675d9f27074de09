/*
 * Declares a suspending contract that resolves a list of cost-center ids into assignments for an
 * employee within a company, wrapped in a Result.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

interface GetSelectedCostCentersForCurrentUserUseCase {
    suspend fun getSelectedCostCenters(
        employeeId: String,
        companyId: String,
        costCenterIds: List<String>
    ): Result<List<CostCenterAssignment>>
}
