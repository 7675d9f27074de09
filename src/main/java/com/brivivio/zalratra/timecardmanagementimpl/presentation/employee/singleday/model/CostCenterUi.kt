/*
 * Holds one cost center's name, code, description and integer level for display.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

internal data class CostCenterUi(
    val name: String,
    val code: String,
    val description: String,
    val level: Int
)
