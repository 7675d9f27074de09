/*
 * Picks the assignments for a cost center levels lookup: the caller's selection, or the
 * repository's defaults for the employee and company.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

internal class GetCostCenterLevelsWithAssignmentsMergedAssignments(
    private val selectedAssignments: List<CostCenterAssignment>,
    private val isEditModeActive: Boolean,
    private val repository: CostCenterRepositoryImpl,
    private val employeeId: String,
    private val companyId: String
) {
    // Falls back to the default assignments when nothing is selected outside edit mode.
    suspend operator fun invoke() = if (selectedAssignments.isEmpty() && !isEditModeActive) {
        // Passes true as the third argument, whereas the code assignments variant passes false for
        // the same call.
        repository.getDefaultCostCenterAssignments(
            employeeId,
            companyId,
            true
        )
    } else {
        // In edit mode an empty selection stays empty and is wrapped in a successful Result to
        // match the repository branch.
        Result.success(selectedAssignments)
    }
}
