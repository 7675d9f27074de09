/*
 * Combines two use cases into one result: it first resolves the selected cost centers for the
 * given IDs, then fetches the display-format codes for exactly those selections, and wraps both in
 * a SelectedCostCenterAssignments. The calls must run in this order because the code lookup takes
 * the first call's output as its input. A failure from either call ends the method at once and is
 * returned with its exception unchanged, so the code lookup never runs after the first call fails.
 */
package com.brivivio.zalratra.costcentersimpl.domain.usecase

import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCenterAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCentersUseCase

internal class GetSelectedCostCenterAssignmentsUseCaseImpl(
    private val getCostCentersCodeUseCase: GetCostCentersCodeUseCase,
    private val getSelectedCostCentersUseCase: GetSelectedCostCentersUseCase,
) : GetSelectedCostCenterAssignmentsUseCase {

    override suspend operator fun invoke(
        employeeId: String,
        companyId: String,
        costCenterIds: List<String>,
        isEditModeActive: Boolean,
    ): Result<SelectedCostCenterAssignments> {
        val costCenterLevelsResult = getSelectedCostCentersUseCase.getSelectedCostCenters(
            costCenterIds = costCenterIds,
            employeeId = employeeId,
            companyId = companyId,
            isEditModeActive = isEditModeActive,
        )

        // The non-null assertion holds because a failed Result always carries an exception, and
        // re-wrapping it keeps that exception while changing the result's value type.
        if (costCenterLevelsResult.isFailure) {
            return Result.failure(costCenterLevelsResult.exceptionOrNull()!!)
        }

        val costCenterLevels = costCenterLevelsResult.getOrThrow()

        val costCentersCodeResult = getCostCentersCodeUseCase.getCostCentersCode(
            employeeId = employeeId,
            companyId = companyId,
            selectedAssignments = costCenterLevels,
            isEditModeActive = isEditModeActive,
        )

        if (costCentersCodeResult.isFailure) {
            return Result.failure(costCentersCodeResult.exceptionOrNull()!!)
        }

        // Success needs both calls to succeed, and the levels stored here are the same ones the
        // codes were computed from, so the two fields always match.
        return Result.success(
            SelectedCostCenterAssignments(
                costCenters = costCenterLevels,
                costCenterCodesDisplayFormat = costCentersCodeResult.getOrThrow(),
            ),
        )
    }
}
