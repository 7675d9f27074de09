/*
 * Bundles the employee and company ids, two flags, and the optional selection, analytics events
 * and suggestion punch types into one immutable value whose data-class equality compares every
 * field.
 */
package com.brivivio.zalratra.costcentersapi.presentation.navArgs

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType
import com.brivivio.zalratra.costcentersapi.domain.model.CostCentersAnalyticEvents
import com.brivivio.zalratra.costcentersapi.domain.model.CostCentersSelectionAnalyticEvents

/**
 * Only the ids and flags are required; a null suggestion list must be handled apart from an empty
 * one.
 */
data class CostCentersNavArgs(
    val employeeId: String,
    val companyId: String,
    val costCenterSelection: CostCenterSelection?,
    val isEditModeActive: Boolean,
    val isSupervisor: Boolean,
    val costCentersAnalyticEvents: CostCentersAnalyticEvents?,
    val costCentersSelectionAnalyticEvents: CostCentersSelectionAnalyticEvents?,
    val costCenterSuggestionPunchType: List<CostCenterSuggestionPunchType>?,
)
