/*
 * Renders the time entry form as one top-aligned column of fields, driven entirely by a
 * TimeEntryUiState. Every show flag in that state decides whether a field is composed, and each
 * field's input goes back through a FormContract callback. The composable keeps no state of its
 * own, so a user's change appears only after the caller passes in a new TimeEntryUiState.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.timeentry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.CostCentersFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.DateFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.DurationFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.NoteFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.RecurrenceField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.SwitchField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.TimeFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.TypeFormField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import kotlin.time.Duration

@Composable
internal fun TimeEntryForm(
    timeEntry: FormUiState.TimeEntryUiState,
    formContract: FormContract,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both branches report to the same onTypeClick; the flag only chooses between the
        // segment-style selection and the plain one.
        if (timeEntry.showTypeSelectionSegment) {
            TypeFormField(timeEntry.typeSelectionSegment, formContract::onTypeClick)
        } else {
            TypeFormField(timeEntry.typeSelection, formContract::onTypeClick)
        }

        DateFormField(timeEntry.date, formContract::onDateClick)

        // Start and end time use the same TimeFormField but separate flags and callbacks, so
        // either can show without the other.
        if (timeEntry.showTime) {
            TimeFormField(timeEntry.time, formContract::onTimeClick)
        }

        if (timeEntry.showEndTime) {
            TimeFormField(timeEntry.endTime, formContract::onEndTimeClick)
        }

        if (timeEntry.showDuration) {
            // Gets both the raw Duration and its text form, which is resolved to a string here
            // during composition.
            DurationFormField(
                timeEntry.duration,
                timeEntry.durationFormatted.asString(),
                formContract::onDurationChange
            )
        }

        // Lunch start and end share one flag, so they always appear or disappear together.
        if (timeEntry.showLunch) {
            TimeFormField(timeEntry.startLunch, formContract::onStartLunchClick)
            TimeFormField(timeEntry.endLunch, formContract::onEndLunchClick)
        }

        CostCentersFormField(timeEntry.costCenters, formContract::onCostCentersClick)

        if (timeEntry.showRecurrence) {
            RecurrenceField(timeEntry.recurrence, formContract::onRecurrenceClick)
        }

        // Always shown, unlike most fields above.
        NoteFormField(timeEntry.note, formContract::onNoteChange)

        // Only the toggle's visibility depends on this flag; its checked state comes from
        // useCorrection.
        if (timeEntry.showChangeCorrectionToggle) {
            SwitchField(
                stringResource(R.string.tcm_forms_correction_request),
                timeEntry.useCorrection,
                formContract::onCorrectionRequestChange
            )
        }

        // Depends on useCorrection alone, so the reason field still shows when useCorrection is
        // true and the toggle is hidden.
        if (timeEntry.useCorrection) {
            NoteFormField(timeEntry.correctionReason, formContract::onCorrectionReasonChange)
        }
    }
}
