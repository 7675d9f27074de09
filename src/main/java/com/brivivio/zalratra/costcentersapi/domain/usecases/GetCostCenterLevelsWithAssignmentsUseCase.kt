/*
 * Declares a suspending contract that builds cost-center levels paired with assignments for an
 * employee and company, returned inside a Result.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevelWithAssignment

interface GetCostCenterLevelsWithAssignmentsUseCase {
    /**
     * The current selection and the edit-mode and supervisor flags are all passed in as inputs
     * alongside the ids.
     */
    suspend fun getCostCenterLevelsWithAssignments(
        employeeId: String,
        companyId: String,
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean,
        isSupervisor: Boolean
    ): Result<List<CostCenterLevelWithAssignment>>
}
