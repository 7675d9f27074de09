/*
 * Opens the edit forms flow for an adjustment, picking the flat or piece form type from its
 * subtype and copying the fields both share.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AdjustmentUiModel

internal suspend fun SingleDayViewModel.processAdjustmentEntryEdit(adjustment: AdjustmentUiModel) {
    // The when covers both subtypes; the only argument that differs is the last one, totalAmount
    // for a flat adjustment and units for a piece adjustment.
    showFormsFlow(
        when (adjustment) {
            is AdjustmentUiModel.Flat -> FormsFlowType.Edit.Adjustment.Flat(
                adjustment.id,
                adjustment.costCenterIds,
                adjustment.typeId,
                adjustment.relativeDate,
                adjustment.note,
                adjustment.totalAmount,
            )

            is AdjustmentUiModel.Piece -> FormsFlowType.Edit.Adjustment.Piece(
                adjustment.id,
                adjustment.costCenterIds,
                adjustment.typeId,
                adjustment.relativeDate,
                adjustment.note,
                adjustment.units,
            )
        }
    )
}
