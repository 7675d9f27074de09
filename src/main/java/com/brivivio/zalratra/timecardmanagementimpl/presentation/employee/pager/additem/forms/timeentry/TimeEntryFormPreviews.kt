/*
 * Draws TimeEntryForm in seven states built from FormUiState.TimeEntryUiState: one with isLoading
 * set, one with isError set, and five loaded states that switch the time, end time, duration and
 * lunch flags on and off. Each preview wraps the form in LegacyBrivivioTheme and passes the state
 * and then the contract by position. Every preview declares its own anonymous FormContract that
 * overrides twelve callbacks with empty bodies, so the previews show layout only. Because each
 * object spells out every override, adding an abstract member to FormContract breaks all seven
 * objects until each one gets the new override.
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

/**
 * Sets only isLoading to true and leaves every other TimeEntryUiState field at its constructor
 * default. showBackground draws a plain background behind the form in the preview pane.
 */
@Preview(showBackground = true)
@Composable
private fun TimeEntryFormLoadingPreview() {
    // isLoading is not read by TimeEntryForm, so this preview renders whatever the remaining
    // defaults select.
    LegacyBrivivioTheme {
        TimeEntryForm(
            FormUiState.TimeEntryUiState(isLoading = true),
            object : FormContract {
                // The contract is a no-op, so taps in the preview change nothing.
                override fun onTypeClick(typeSelection: TypeSelection) {}
                override fun onTimeClick() {}
                override fun onEndTimeClick() {}
                override fun onStartLunchClick() {}
                override fun onEndLunchClick() {}
                override fun onDateClick() {}
                override fun onRecurrenceClick() {}
                override fun onCostCentersClick() {}
                // The state above is a literal built again on each composition, so even a handler
                // that kept the Duration could not change what this preview shows.
                override fun onDurationChange(duration: Duration) {}
                override fun onNoteChange(note: String) {}
                override fun onCorrectionReasonChange(reason: String) {}
                // The Boolean is dropped, like every argument in this object.
                override fun onCorrectionRequestChange(isRequest: Boolean) {}
            }
        )
    }
}

/**
 * Mirrors the loading preview with isError set instead of isLoading. All other fields come from
 * the same defaults, so the two previews differ only in that one flag.
 */
@Preview(showBackground = true)
@Composable
private fun TimeEntryFormErrorPreview() {
    // isError is likewise not read here, so the fields shown come from the default flags.
    LegacyBrivivioTheme {
        TimeEntryForm(
            FormUiState.TimeEntryUiState(isError = true),
            object : FormContract {
                // This contract is a separate copy, not shared with the other previews, so each
                // one must be kept in line with FormContract on its own.
                override fun onTypeClick(typeSelection: TypeSelection) {}
                override fun onTimeClick() {}
                override fun onEndTimeClick() {}
                override fun onStartLunchClick() {}
                override fun onEndLunchClick() {}
                override fun onDateClick() {}
                override fun onRecurrenceClick() {}
                override fun onCostCentersClick() {}
                override fun onDurationChange(duration: Duration) {}
                override fun onNoteChange(note: String) {}
                override fun onCorrectionReasonChange(reason: String) {}
                override fun onCorrectionRequestChange(isRequest: Boolean) {}
            }
        )
    }
}

/**
 * Turns time, duration and lunch on together with the correction toggle. showEndTime is not
 * passed, so it keeps its default.
 */
@Preview(showBackground = true)
@Composable
private fun TimeEntryFormLoadedPreview() {
    LegacyBrivivioTheme {
        // supportsCorrectionRequest and timeEntryTypes are not read by this composable. Only
        // showChangeCorrectionToggle affects the switch.
        TimeEntryForm(
            FormUiState.TimeEntryUiState(
                isError = false,
                isLoading = false,
                timeEntryTypes = listOf(),
                supportsCorrectionRequest = true,
                showChangeCorrectionToggle = true,
                showTime = true,
                showDuration = true,
                showLunch = true,
            ),
            object : FormContract {
                // Same empty contract as the other previews. A non-empty handler here would affect
                // this preview only.
                override fun onTypeClick(typeSelection: TypeSelection) {}
                override fun onTimeClick() {}
                override fun onEndTimeClick() {}
                override fun onStartLunchClick() {}
                override fun onEndLunchClick() {}
                override fun onDateClick() {}
                override fun onRecurrenceClick() {}
                override fun onCostCentersClick() {}
                override fun onDurationChange(duration: Duration) {}
                override fun onNoteChange(note: String) {}
                override fun onCorrectionReasonChange(reason: String) {}
                override fun onCorrectionRequestChange(isRequest: Boolean) {}
            }
        )
    }
}

/**
 * Keeps only duration among the time fields, with showTime and showLunch false and showEndTime at
 * its default.
 */
@Preview(showBackground = true)
@Composable
private fun AddDurationOnlyPreview() {
    // The first six arguments, from isError through showChangeCorrectionToggle, are the same in
    // all five loaded previews. Only the show flags vary between them.
    LegacyBrivivioTheme {
        // Duration only: showTime is false, so no start time is drawn.
        TimeEntryForm(
            FormUiState.TimeEntryUiState(
                isError = false,
                isLoading = false,
                timeEntryTypes = listOf(),
                supportsCorrectionRequest = true,
                showChangeCorrectionToggle = true,
                showTime = false,
                showDuration = true,
                showLunch = false,
            ),
            object : FormContract {
                override fun onTypeClick(typeSelection: TypeSelection) {}
                override fun onTimeClick() {}
                override fun onEndTimeClick() {}
                override fun onStartLunchClick() {}
                override fun onEndLunchClick() {}
                override fun onDateClick() {}
                override fun onRecurrenceClick() {}
                override fun onCostCentersClick() {}
                override fun onDurationChange(duration: Duration) {}
                override fun onNoteChange(note: String) {}
                override fun onCorrectionReasonChange(reason: String) {}
                override fun onCorrectionRequestChange(isRequest: Boolean) {}
            }
        )
    }
}

/**
 * Differs from AddDurationOnlyPreview in a single flag, showTime, so comparing the two isolates
 * the start time field.
 */
@Preview(showBackground = true)
@Composable
private fun AddDurationWithStartTimePreview() {
    // timeEntryTypes is an empty list, as in every loaded preview, so no type choices are supplied
    // to the form.
    LegacyBrivivioTheme {
        // Start time with duration, without end time or lunch.
        TimeEntryForm(
            FormUiState.TimeEntryUiState(
                isError = false,
                isLoading = false,
                timeEntryTypes = listOf(),
                supportsCorrectionRequest = true,
                showChangeCorrectionToggle = true,
                showTime = true,
                showDuration = true,
                showLunch = false,
            ),
            object : FormContract {
                override fun onTypeClick(typeSelection: TypeSelection) {}
                override fun onTimeClick() {}
                override fun onEndTimeClick() {}
                override fun onStartLunchClick() {}
                override fun onEndLunchClick() {}
                override fun onDateClick() {}
                override fun onRecurrenceClick() {}
                override fun onCostCentersClick() {}
                override fun onDurationChange(duration: Duration) {}
                override fun onNoteChange(note: String) {}
                override fun onCorrectionReasonChange(reason: String) {}
                override fun onCorrectionRequestChange(isRequest: Boolean) {}
            }
        )
    }
}

/**
 * Sets showEndTime to true with duration and lunch off, so start and end time are the only time
 * fields requested.
 */
@Preview(showBackground = true)
@Composable
private fun AddStartTimeEndTimePreview() {
    // Here showEndTime is passed explicitly to turn on the end time field.
    LegacyBrivivioTheme {
        // Start and end time, duration hidden.
        TimeEntryForm(
            FormUiState.TimeEntryUiState(
                isError = false,
                isLoading = false,
                timeEntryTypes = listOf(),
                supportsCorrectionRequest = true,
                showChangeCorrectionToggle = true,
                showTime = true,
                showEndTime = true,
                showDuration = false,
                showLunch = false,
            ),
            object : FormContract {
                override fun onTypeClick(typeSelection: TypeSelection) {}
                override fun onTimeClick() {}
                override fun onEndTimeClick() {}
                override fun onStartLunchClick() {}
                override fun onEndLunchClick() {}
                override fun onDateClick() {}
                override fun onRecurrenceClick() {}
                override fun onCostCentersClick() {}
                override fun onDurationChange(duration: Duration) {}
                override fun onNoteChange(note: String) {}
                override fun onCorrectionReasonChange(reason: String) {}
                override fun onCorrectionRequestChange(isRequest: Boolean) {}
            }
        )
    }
}

/**
 * Differs from AddStartTimeEndTimePreview only in showLunch = true, which isolates the lunch
 * fields.
 */
@Preview(showBackground = true)
@Composable
private fun AddStartTimeEndTimeLunchPreview() {
    // The flags are named arguments, so passing showLunch before showDuration here has no effect
    // on the state that is built.
    LegacyBrivivioTheme {
        // Start and end time plus the lunch pair, duration hidden.
        TimeEntryForm(
            FormUiState.TimeEntryUiState(
                isError = false,
                isLoading = false,
                timeEntryTypes = listOf(),
                supportsCorrectionRequest = true,
                showChangeCorrectionToggle = true,
                showTime = true,
                showEndTime = true,
                showLunch = true,
                showDuration = false,
            ),
            object : FormContract {
                // This object ends the set of seven copies. Any new FormContract callback needs an
                // override in each of them.
                override fun onTypeClick(typeSelection: TypeSelection) {}
                override fun onTimeClick() {}
                override fun onEndTimeClick() {}
                // The lunch handlers stay empty even though this state requests the lunch fields.
                override fun onStartLunchClick() {}
                override fun onEndLunchClick() {}
                override fun onDateClick() {}
                override fun onRecurrenceClick() {}
                override fun onCostCentersClick() {}
                // Like every handler in this file, onNoteChange drops its String, so typed notes
                // are not fed back into the state.
                override fun onDurationChange(duration: Duration) {}
                override fun onNoteChange(note: String) {}
                override fun onCorrectionReasonChange(reason: String) {}
                override fun onCorrectionRequestChange(isRequest: Boolean) {}
            }
        )
    }
}
