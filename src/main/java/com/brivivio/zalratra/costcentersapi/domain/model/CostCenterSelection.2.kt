package com.brivivio.zalratra.costcentersapi.domain.model

/**
 * Keeps assignment order and duplicates; no assignments gives an empty list.
 */
fun CostCenterSelection.getCostCenterIds(): List<String> =
    assignments.map { it.id }
