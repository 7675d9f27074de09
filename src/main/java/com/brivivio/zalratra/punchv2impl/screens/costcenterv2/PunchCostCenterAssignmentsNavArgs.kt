/*
 * Holds the navigation arguments for the punch cost center assignment step; description,
 * selectedAssignment and costCenterSuggestionPunchType may be null, and
 * toCostCenterAssignmentsNavArgs passes them on unchanged.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenterv2

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType
import java.io.Serializable

data class PunchCostCenterAssignmentsNavArgs(
    val employeeId: String,
    val companyId: String,
    val level: Int,
    val description: String?,
    val selectedAssignment: CostCenterAssignment?,
    val costCenterSuggestionPunchType: List<CostCenterSuggestionPunchType>?
) : Serializable
