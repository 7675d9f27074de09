/*
 * Renders the piece-rate adjustment form in Compose previews under the legacy theme, in three
 * states built from one shared sample form state. Each preview copies
 * PreviewData.dummyPieceRateForm and overrides its five fields, so any change to that sample
 * reaches all three previews. Each one passes FormContract.Empty as the form's second argument.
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

@Preview
@Composable
private fun PieceRateAdjustmentFormContentLoadingPreview() = LegacyBrivivioTheme {
    // Every field is copied with isLoading set to true but keeps its sample value. This shows
    // type, date, cost centers, units and note all loading at once.
    PieceRateAdjustmentForm(
        PreviewData.dummyPieceRateForm.copy(
            typeSelection = PreviewData.dummyPieceRateForm.typeSelection.copy(isLoading = true),
            date = PreviewData.dummyPieceRateForm.date.copy(isLoading = true),
            costCenters = PreviewData.dummyPieceRateForm.costCenters.copy(isLoading = true),
            units = PreviewData.dummyPieceRateForm.units.copy(isLoading = true),
            note = PreviewData.dummyPieceRateForm.note.copy(isLoading = true),
        ),
        FormContract.Empty
    )
}

@Preview
@Composable
private fun PieceRateAdjustmentFormContentErrorPreview() = LegacyBrivivioTheme {
    // Each field gets error text and a null value, so the preview shows how the form draws an
    // error on a field that has no value at the same time.
    PieceRateAdjustmentForm(
        PreviewData.dummyPieceRateForm.copy(
            typeSelection = PreviewData.dummyPieceRateForm.typeSelection.copy(error = "error", value = null),
            date = PreviewData.dummyPieceRateForm.date.copy(error = "error", value = null),
            costCenters = PreviewData.dummyPieceRateForm.costCenters.copy(error = "error", value = null),
            units = PreviewData.dummyPieceRateForm.units.copy(error = "error", value = null),
            note = PreviewData.dummyPieceRateForm.note.copy(error = "error", value = null),
        ),
        FormContract.Empty
    )
}

@Preview
@Composable
private fun PieceRateAdjustmentFormContentLoadedPreview() = LegacyBrivivioTheme {
    // The sample state is passed unchanged, giving the baseline that the two previews above modify
    // field by field.
    PieceRateAdjustmentForm(
        PreviewData.dummyPieceRateForm,
        FormContract.Empty
    )
}
