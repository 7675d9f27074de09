/*
 * Captures a contract and a result item; invoking it passes that item to onAssignmentClick as a
 * click callback.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

internal class ResultAssignmentClickAction(
    private val contract: CostCenterAssignmentsContract,
    private val resultItem: CostCenterAssignment,
) : () -> Unit {
    override fun invoke() = contract.onAssignmentClick(resultItem)
}
