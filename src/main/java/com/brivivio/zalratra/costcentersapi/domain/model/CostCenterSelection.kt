package com.brivivio.zalratra.costcentersapi.domain.model

import java.io.Serializable

data class CostCenterSelection(
    val assignments: List<CostCenterAssignment>,
) : Serializable

/**
 * Maps each assignment to its id and keeps the list order, returning an empty list when there are
 * no assignments.
 */
fun CostCenterSelection.getCostCenterIds(): List<String> =
    assignments.map { it.id }
