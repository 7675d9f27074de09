/*
 * Declares a functional interface called like a function through operator invoke, resolving
 * cost-center ids into a selected-assignments result for one employee and company.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments

fun interface GetSelectedCostCenterAssignmentsUseCase {
    suspend operator fun invoke(
        employeeId: String,
        companyId: String,
        costCenterIds: List<String>,
        isEditModeActive: Boolean
    ): Result<SelectedCostCenterAssignments>
}
