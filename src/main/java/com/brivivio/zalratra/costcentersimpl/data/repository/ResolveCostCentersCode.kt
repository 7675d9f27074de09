package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.resolveCostCentersCode(
    selectedAssignments: List<CostCenterAssignment>,
    isEditModeActive: Boolean,
    repository: CostCenterRepositoryImpl,
    employeeId: String,
    companyId: String
): Result<String> {
    val assignmentsAsync = async {
        // The caller's selection is used whenever it is non-empty. Otherwise defaults are fetched,
        // so an empty edit selection still gets defaults.
        selectedAssignments.takeIf { it.isNotEmpty() }?.let {
            Result.success(it)
        } ?: repository.getDefaultCostCenterAssignments(
            employeeId = employeeId,
            companyId = companyId,
            filterAvailableLevels = isEditModeActive,
        )
    }

    val costCenterPolicyAsync = async {
        repository.getCostCenterPolicy(
            employeeId = employeeId,
            companyId = companyId,
        )
    }

    // Either failure returns at once. Assignments are awaited first, so their error wins if both
    // fail.
    val assignments = assignmentsAsync.await().getOrElse { return Result.failure(it) }
    val policy = costCenterPolicyAsync.await().getOrElse { return Result.failure(it) }

    // One code per displayed level, "---" where no assignment exists for that level
    val displayCostCenterLevels = policy?.displayCostCenterLevels.orEmpty()
    val relevantList = displayCostCenterLevels.map {
        assignments.find { a -> a.level == it }?.code ?: "---"
    }

    // With levels [1, 3] and only level 1 assigned as "A", the result is "A/---". With no policy
    // it is "".
    return Result.success(relevantList.joinToString("/"))
}
