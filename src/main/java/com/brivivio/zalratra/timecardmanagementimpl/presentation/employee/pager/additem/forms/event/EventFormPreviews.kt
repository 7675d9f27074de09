/*
 * Builds three renderings of EventForm from the same FakeEventValues fixtures. Each is wrapped in
 * LegacyBrivivioTheme, and each passes FakeEventValues.fakeFormContract to receive the form's
 * callbacks. Every preview constructs a FormUiState.PayTypeEntryUiState field by field. The loaded
 * state is the baseline, and the other two change a few fields with copy so the rest stay
 * identical to the fixtures. Any visual difference between previews can therefore be traced to the
 * values that were changed.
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

/**
 * Only applyToOvertime is set among the optional fields; payLevelType is left to its default.
 */
@Composable
private fun EventFormLoadedPreview() {
    LegacyBrivivioTheme {
        // The type selection is built inline rather than taken from a fixture. Its title "Type" is
        // repeated in all three previews, and only the loading preview changes its selected value
        // and list.
        EventForm(
            payTypeEntryForm = FormUiState.PayTypeEntryUiState(
                typeSelection = Field(
                    TypeSelection(
                        title = "Type",
                        selectedValue = "Worked Hours",
                        values = FakeEventValues.defaultPayTypeValues
                    )
                ),
                date = FakeEventValues.fakeDateTimeUiState1,
                durationFormatted = FakeEventValues.fakeDurationFormatted2,
                duration = FakeEventValues.fakeDuration2,
                applyToOvertime = FakeEventValues.fakeApplyToOvertimeField1,
                costCenters = FakeEventValues.fakeDefaultCostCentersFieldUiState1,
                note = FakeEventValues.fakeNoteFieldUiState1
            ),
            formContract = FakeEventValues.fakeFormContract
        )
    }
}

/**
 * The same data as the loaded preview except for the note error, so the validation message under
 * the note field can be checked.
 */
@Composable
private fun EventFormErrorPreview() {
    LegacyBrivivioTheme {
        // copy(error = ...) keeps the fixture note's other fields, so the note error is the only
        // difference from the loaded preview. The message is a literal string, not a resource.
        EventForm(
            payTypeEntryForm = FormUiState.PayTypeEntryUiState(
                typeSelection = Field(
                    TypeSelection(
                        title = "Type",
                        selectedValue = "Worked Hours",
                        values = FakeEventValues.defaultPayTypeValues
                    )
                ),
                date = FakeEventValues.fakeDateTimeUiState1,
                durationFormatted = FakeEventValues.fakeDurationFormatted2,
                duration = FakeEventValues.fakeDuration2,
                applyToOvertime = FakeEventValues.fakeApplyToOvertimeField1,
                costCenters = FakeEventValues.fakeDefaultCostCentersFieldUiState1,
                note = FakeEventValues.fakeNoteFieldUiState1.copy(error = "Invalid note should be less than 30 characters.")
            ),
            formContract = FakeEventValues.fakeFormContract
        )
    }
}

/**
 * Loading look: no type values and an empty selection, a zero duration, and the apply-to-overtime
 * field marked show = false.
 */
@Composable
private fun EventFormLoadingPreview() {
    // The date is copied to 13 April 2023, keeping the fixture's other date fields. So the loading
    // preview also differs from the loaded one in its date value.
    LegacyBrivivioTheme {
        // duration is overridden to Duration.ZERO here, but durationFormatted still comes from the
        // fakeDurationFormatted2 fixture. The two are set independently, so this state can show
        // formatted text that does not match a zero duration.
        EventForm(
            payTypeEntryForm = FormUiState.PayTypeEntryUiState(
                typeSelection = Field(
                    TypeSelection(
                        title = "Type",
                        selectedValue = "",
                        values = listOf()
                    )
                ),
                date = FakeEventValues.fakeDateTimeUiState1.copy(value = LocalDate(2023, 4, 13)),
                durationFormatted = FakeEventValues.fakeDurationFormatted2,
                duration = Field(Duration.ZERO),
                applyToOvertime = FakeEventValues.fakeApplyToOvertimeField1.copy(show = false),
                costCenters = FakeEventValues.fakeDefaultCostCentersFieldUiState1,
                note = FakeEventValues.fakeNoteFieldUiState1
            ),
            formContract = FakeEventValues.fakeFormContract
        )
    }
}
