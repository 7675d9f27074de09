/*
 * Picks the assignments for a cost centers code lookup: the caller's selection, or the
 * repository's defaults for the employee and company.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

internal class GetCostCentersCodeAssignmentsDeferred(
    private val selectedAssignments: List<CostCenterAssignment>,
    private val isEditModeActive: Boolean,
    private val repository: CostCenterRepositoryImpl,
    private val employeeId: String,
    private val companyId: String
) {
    // Falls back to the default assignments when nothing is selected outside edit mode.
    suspend operator fun invoke() = if (selectedAssignments.isEmpty() && !isEditModeActive) {
        // Passes false as the third argument, unlike the levels variant, which passes true.
        repository.getDefaultCostCenterAssignments(
            employeeId,
            companyId,
            false
        )
    } else {
        // In edit mode an empty selection stays empty, wrapped in a successful Result so both
        // branches return the same type.
        Result.success(selectedAssignments)
    }
}
