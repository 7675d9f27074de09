/*
 * Resolves the assignments shown together with the levels, shaped like AssignmentsDeferredLambda:
 * the caller's selection, or repository defaults when nothing is selected outside edit mode, as a
 * suspend function of a coroutine scope for deferred use.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import kotlinx.coroutines.CoroutineScope

/** Extracted lambda object for [CostCenterLevelRepositoryImpl.getCostCenterLevelsWithAssignments]. */
internal class MergedAssignmentsLambda(
    private val selectedAssignments: List<CostCenterAssignment>,
    private val isEditModeActive: Boolean,
    private val repository: CostCenterLevelRepositoryImpl,
    private val employeeId: String,
    private val companyId: String,
) : suspend (CoroutineScope) -> Result<List<CostCenterAssignment>> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<List<CostCenterAssignment>> {
        // Example: an empty selection with edit mode on gives a successful empty list without a
        // repository call, and one selected assignment is returned as given in either mode.
        val resolvedAssignments = if (selectedAssignments.isEmpty() && !isEditModeActive) {
            // No level filter here, while AssignmentsDeferredLambda filters by the available levels.
            repository.getDefaultCostCenterAssignments(
                employeeId = employeeId,
                companyId = companyId,
                filterAvailableLevels = false,
            )
        } else {
            Result.success(selectedAssignments)
        }
        // Any failure from the default lookup reaches the caller inside this Result.
        return resolvedAssignments
    }
}
