/*
 * Declares a single-method functional interface, so it can be implemented with a lambda, that
 * derives a cost-center code string from employee, company, selection and edit mode.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

/**
 * Get costCentersCode based on selected cost centers
 */
fun interface GetCostCentersCodeUseCase {
    suspend fun getCostCentersCode(
        employeeId: String,
        companyId: String,
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean
    ): Result<String>
}
