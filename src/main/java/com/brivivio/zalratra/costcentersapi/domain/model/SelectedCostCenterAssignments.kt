/*
 * Pairs the chosen CostCenterAssignment entries with one display format string for their codes.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

data class SelectedCostCenterAssignments(
    val costCenters: List<CostCenterAssignment>,
    val costCenterCodesDisplayFormat: String
)
