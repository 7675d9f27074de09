/*
 * Renders the piece-rate adjustment form as a vertical column of type, date, cost-center, units
 * and note fields, all read from one PieceRateUiState. Each field shows its slice of that state
 * and sends user actions to the matching FormContract method by method reference. The composable
 * keeps no state of its own, so an edit shows on screen only once the contract's owner supplies a
 * new form state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.piece

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.CostCentersFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.DateFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.NoteFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.TypeFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.UnitsFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState

@Composable
internal fun PieceRateAdjustmentForm(
    form: FormUiState.PieceRateUiState,
    formContract: FormContract
) {
    // Top arrangement with start alignment stacks the fields from the top-left in the order they
    // are called, so reordering the calls below reorders the form.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
    {
        TypeFormField(
            type = form.typeSelection,
            onTypeClick = formContract::onTypeClick
        )

        DateFormField(
            date = form.date,
            onClick = formContract::onDateClick
        )

        CostCentersFormField(
            costCenters = form.costCenters,
            onClick = formContract::onCostCentersClick
        )

        // Units take a typed amount through onAmountChange, while the type, date and cost-center
        // fields above only report clicks.
        UnitsFormField(
            units = form.units,
            onAmountChange = formContract::onAmountChange
        )

        // Every edit to the note is passed straight to onNoteChange.
        NoteFormField(
            note = form.note,
            onValueChange = formContract::onNoteChange
        )
    }
}
