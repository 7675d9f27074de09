/*
 * Picks the cost center assignments a caller should work with, as a suspend function of a
 * coroutine scope so it can be started as deferred work. With no selection and edit mode off it
 * asks the repository for defaults; otherwise it hands back the selection.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import kotlinx.coroutines.CoroutineScope

/** Extracted lambda object for [CostCenterLevelRepositoryImpl.getCostCentersCode]. */
internal class AssignmentsDeferredLambda(
    private val selectedAssignments: List<CostCenterAssignment>,
    private val isEditModeActive: Boolean,
    private val repository: CostCenterLevelRepositoryImpl,
    private val employeeId: String,
    private val companyId: String,
) : suspend (CoroutineScope) -> Result<List<CostCenterAssignment>> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<List<CostCenterAssignment>> =
        if (selectedAssignments.isEmpty() && !isEditModeActive) {
            // Filters by the available levels, the opposite of MergedAssignmentsLambda.
            repository.getDefaultCostCenterAssignments(
                employeeId = employeeId,
                companyId = companyId,
                filterAvailableLevels = true,
            )
        } else {
            // Both conditions must hold for the repository call, so an empty selection in edit
            // mode is returned as an empty successful Result.
            Result.success(selectedAssignments)
        }
}
