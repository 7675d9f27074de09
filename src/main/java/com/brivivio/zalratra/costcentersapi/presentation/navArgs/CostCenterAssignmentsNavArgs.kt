/*
 * Bundles the values passed to a cost center assignment screen. Employee id, company id and level
 * are required. Description, the current selection, analytics events and suggestion punch types
 * may be null.
 */
package com.brivivio.zalratra.costcentersapi.presentation.navArgs

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType
import com.brivivio.zalratra.costcentersapi.domain.model.CostCentersSelectionAnalyticEvents

data class CostCenterAssignmentsNavArgs(
    val employeeId: String,
    val companyId: String,
    val level: Int,
    val description: String?,
    val selectedAssignment: CostCenterAssignment?,
    val costCentersSelectionAnalyticEvents: CostCentersSelectionAnalyticEvents?,
    val costCenterSuggestionPunchType: List<CostCenterSuggestionPunchType>?,
)
