/*
 * Declares a functional interface that resolves cost-center ids into assignments; unlike similar
 * contracts, the ids come first, before employee and company.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

fun interface GetSelectedCostCentersUseCase {
    suspend fun getSelectedCostCenters(
        costCenterIds: List<String>,
        employeeId: String,
        companyId: String,
        isEditModeActive: Boolean
    ): Result<List<CostCenterAssignment>>
}
