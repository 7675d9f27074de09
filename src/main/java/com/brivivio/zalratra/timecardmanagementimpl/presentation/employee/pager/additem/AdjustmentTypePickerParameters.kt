/*
 * Carries the pay adjustment availability and whether the view is the user's own time card into
 * the adjustment type picker.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayAdjustmentAvailability

internal data class AdjustmentTypePickerParameters(
    val payAdjustmentAvailability: PayAdjustmentAvailability,
    val isMyTimeCardView: Boolean
)
