/*
 * Builds a slash-separated code label by running two lookups at the same time in the caller's
 * scope. Assignments are awaited first, so if both fail, the assignments failure is returned.
 * Otherwise each level in the policy's displayCostCenterLevels becomes the code of the first
 * assignment on that level.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.costCentersCode(
    selectedAssignments: List<CostCenterAssignment>,
    isEditModeActive: Boolean,
    repository: CostCenterLevelRepositoryImpl,
    employeeId: String,
    companyId: String
): Result<String> {
    val assignmentsRequest =
        async { AssignmentsDeferredLambda(selectedAssignments, isEditModeActive, repository, employeeId, companyId)(this) }

    val policyRequest = async {
        CostCentersCodeCostCenterPolicyLambda(repository, employeeId, companyId)(this)
    }

    val assignments = assignmentsRequest.await().getOrElse {
        return Result.failure(it)
    }.orEmpty()
    val assignmentPolicy = policyRequest.await().getOrElse {
        return Result.failure(it)
    }

    // Levels without a matching assignment code are shown as "---"
    val label = assignmentPolicy?.displayCostCenterLevels.orEmpty().map { level ->
        val prefix = assignments.firstOrNull { assignment ->
            assignment.level == level
        }?.code ?: "---"

        prefix
    }.joinToString("/")

    // Example: display levels [1, 2, 3] and assignments with code A on level 1 and code C on level
    // 3 give "A/---/C". A null policy gives no levels, so nothing is joined.
    return Result.success(label)
}
