/*
 * Wraps a contract and one assignment as a no-argument function that forwards that assignment to
 * onAssignmentClick.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

internal class AssignmentClickAction(
    private val contract: CostCenterAssignmentsContract,
    private val assignment: CostCenterAssignment,
) : () -> Unit {
    override fun invoke() = contract.onAssignmentClick(assignment)
}
