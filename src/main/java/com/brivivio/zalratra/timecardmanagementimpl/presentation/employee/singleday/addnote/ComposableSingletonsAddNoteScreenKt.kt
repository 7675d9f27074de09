/*
 * Holds two fixed composable lambdas that render AddNoteContent with hand-built UiState values.
 * One shows an idle, editable note. The other shows a note being submitted with the submit error
 * visible. Both use the same sample text, the "Add Comment" heading and a 1500-character limit.
 * They differ only in the error flag, error message, submitting flag and button label.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText

// Sample states of the add-note content with no-op callbacks.
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsAddNoteScreenKt {
    /**
     * Idle case: no error, not submitting, an empty dynamic error text, and the button label taken
     * from the shared save string resource.
     */
    internal val `lambda$1972890326`: @Composable () -> Unit =
        {
            AddNoteContent(
                uiState =
                    AddNoteViewModel.UiState(
                        noteText = "Random note text",
                        isNoteTextError = false,
                        showErrorSubmittingNote = false,
                        errorSubmittingNoteText = UiText.DynamicString(""),
                        isSubmittingNote = false,
                        dateText = UiText.DynamicString("Add Comment"),
                        submitButtonText = UiText.StringResource(R.string.save),
                        maxLengthOfData = 1500,
                    ),
                onSubmitClick = {},
                onNoteTextChanged = {},
                onErrorSubmittingNoteDismiss = {},
                onBackClick = {},
            )
        }

    /**
     * Failure case: showErrorSubmittingNote and isSubmittingNote are both true and the message
     * comes from the submit error resource, so the error and the progress state show together.
     */
    internal val `lambda$-416958560`: @Composable () -> Unit =
        {
            AddNoteContent(
                uiState =
                    AddNoteViewModel.UiState(
                        noteText = "Random note text",
                        isNoteTextError = false,
                        showErrorSubmittingNote = true,
                        errorSubmittingNoteText =
                            UiText.StringResource(
                                com.brivivio.zalratra.timecardmanagement.R.string.tcm_single_day_view_note_submit_error,
                            ),
                        isSubmittingNote = true,
                        dateText = UiText.DynamicString("Add Comment"),
                        submitButtonText = UiText.DynamicString("Submit"),
                        maxLengthOfData = 1500,
                    ),
                onSubmitClick = {},
                onNoteTextChanged = {},
                onErrorSubmittingNoteDismiss = {},
                onBackClick = {},
            )
        }
}
