/*
 * Pairs a numbered cost center level with its description text.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

data class CostCenterLevel(
    val level: Int,
    val description: String,
)
