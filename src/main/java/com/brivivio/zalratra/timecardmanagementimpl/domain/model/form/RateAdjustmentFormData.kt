/*
 * Bundles the inputs for a rate adjustment form, generic in T so the chosen type keeps its
 * concrete RateAdjustment subtype.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.form

import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment

data class RateAdjustmentFormData<T : RateAdjustment>(
    val selectedType: T,
    val costCenters: SelectedCostCenterAssignments,
    val noteMaxLength: Int,
    val isNoteRequired: Boolean
)
