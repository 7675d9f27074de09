/*
 * Lists which level numbers are displayed and which are transferable.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

data class CostCenterPolicy(
    val displayCostCenterLevels: List<Int>,
    val transferableCostCenterLevels: List<Int>,
)
