/*
 * Holds one fixed PieceRateUiState sample for rendering the piece-rate form without live data. Its
 * fields are built with the FormUiState factory helpers, and the object is kept out of Kover
 * coverage by its annotation.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.piece

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState

import kotlinx.datetime.LocalDate

@IgnoreByKover
internal object PreviewData {

    /**
     * The type wraps a Flat-rate RateAdjustment.Piece built from positional arguments, so they
     * must follow the Piece constructor order. The date comes from a fixed epoch-day count so
     * every render matches, cost centers are required but empty, units start null, and the note is
     * optional, not clearable and capped at 2000 characters.
     */
    val dummyPieceRateForm = FormUiState.PieceRateUiState(
        typeSelection = FormUiState.createField(
            value = RateAdjustment.Piece(
                true,
                "id",
                true,
                "Type 1",
                RateAdjustmentType.Flat,
                "det code 123",
                null,
            )
        ),
        date = FormUiState.createField(
            LocalDate.fromEpochDays(30003)
        ),
        costCenters = FormUiState.createField(
            value = SelectedCostCenterAssignments(
                emptyList(),
                ""
            ),
            isRequired = true
        ),
        units = FormUiState.createUnitsField(
            null
        ),
        note = FormUiState.createNoteField(
            null,
            isRequired = false,
            maxLength = 2000,
            isClearable = false
        ),
    )
}
