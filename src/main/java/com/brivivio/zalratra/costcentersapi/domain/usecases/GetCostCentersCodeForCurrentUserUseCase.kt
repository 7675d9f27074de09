package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

/**
 * Get costCentersCode for current user based on selected cost centers
 */
fun interface GetCostCentersCodeForCurrentUserUseCase {
    /**
     * Unlike GetCostCentersCodeUseCase, this takes no employeeId or companyId. The user comes from
     * whatever the implementation treats as current.
     */
    suspend fun getCostCentersCodeForCurrentUser(
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean
    ): Result<String>
}
