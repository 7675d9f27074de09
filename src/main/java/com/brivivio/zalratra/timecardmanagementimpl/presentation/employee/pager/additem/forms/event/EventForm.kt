/*
 * Draws the pay type entry form as a top-aligned column of fields taken from a
 * PayTypeEntryUiState, sending each user action back through the FormContract callbacks. The
 * composable keeps no state of its own and simply redraws whatever the state object holds. Whether
 * the pay level and overtime fields appear depends only on two visibility flags set upstream, and
 * fields appear on screen in the order they are called.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.CostCentersFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.DateFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.DurationFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.NoteFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.TypeFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.Field
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import kotlinx.datetime.LocalDate
import kotlin.time.Duration

@Composable
internal fun EventForm(
    payTypeEntryForm: FormUiState.PayTypeEntryUiState,
    formContract: FormContract
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TypeFormField(
            payTypeEntryForm.typeSelection,
            formContract::onTypeClick
        )
        DateFormField(
            payTypeEntryForm.date,
            formContract::onDateClick
        )
        // The formatted duration is turned into plain text here, during composition, and passed
        // alongside the raw Duration, so the field gets both forms of the value.
        DurationFormField(
            duration = payTypeEntryForm.duration,
            durationFormatted = payTypeEntryForm.durationFormatted.asString(),
            onDurationChange = formContract::onDurationChange
        )
        CostCentersFormField(
            costCenters = payTypeEntryForm.costCenters,
            onClick = formContract::onCostCentersClick
        )
        // This field and the overtime field below reuse TypeFormField with the same onTypeClick
        // reference as the top type field, so no separate callback is wired for them here.
        if (payTypeEntryForm.isPayLevelTypeFieldVisible) {
            TypeFormField(payTypeEntryForm.payLevelType, formContract::onTypeClick)
        }
        if (payTypeEntryForm.isApplyToOvertimeFieldVisible) {
            TypeFormField(payTypeEntryForm.applyToOvertime, formContract::onTypeClick)
        }
        // The note field stays last whether or not the optional fields above are shown.
        NoteFormField(note = payTypeEntryForm.note, onValueChange = formContract::onNoteChange)
    }
}
