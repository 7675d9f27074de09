/*
 * Previews the add-note sheet content for two AddNoteViewModel.UiState values. Both use the same
 * title, call-to-action text, long sample note, error message and NoteTextField.MAX_LENGTH limit.
 * The second preview turns on both error flags. The state is built directly, so no view model,
 * navigation or lifecycle collection runs, and every callback is a no-op.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.NoteTextField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.TextInputSheet
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch

/**
 * Normal, non-loading state with no errors. It shows the sheet with a filled-in note.
 */
@Preview
@Composable
private fun AddNoteScreenContentPreview() {
    LegacyBrivivioTheme {
        // Builds UiState by hand. Each field is given explicitly, so the preview doesn't depend on
        // any defaults in the state class.
        AddNoteContent(
            uiState = AddNoteViewModel.UiState(
                isLoading = false,
                isError = false,
                isNoteEmptyError = false,
                title = UiText.DynamicString("Jan 1, 2020"),
                ctaText = UiText.StringResource(R.string.tcm_add_note_title),
                note = "Next weekend I'd like to work overtime. I will also be attending my girl scout monthly meeting on Saturday, January 18 from 1:30 to 3:30 in the afternoon.",
                errorMessage = UiText.StringResource(R.string.tcm_error),
                maxLength = NoteTextField.MAX_LENGTH,
            ),
            onNoteTextChange = {},
            onCloseClick = {},
            onCancelClick = {},
            onSubmitClick = {},
        )
    }
}

/**
 * Sets both error flags so the general and the empty-note error texts can be checked together.
 */
@Preview
@Composable
private fun AddNoteScreenContentErrorPreview() {
    LegacyBrivivioTheme {
        // Same content and strings as the normal preview, so any visual change comes only from
        // isError and isNoteEmptyError.
        AddNoteContent(
            uiState = AddNoteViewModel.UiState(
                isLoading = false,
                isError = true,
                isNoteEmptyError = true,
                title = UiText.DynamicString("Jan 1, 2020"),
                ctaText = UiText.StringResource(R.string.tcm_add_note_title),
                note = "Next weekend I'd like to work overtime. I will also be attending my girl scout monthly meeting on Saturday, January 18 from 1:30 to 3:30 in the afternoon.",
                errorMessage = UiText.StringResource(R.string.tcm_error),
                maxLength = NoteTextField.MAX_LENGTH,
            ),
            onNoteTextChange = {},
            onCloseClick = {},
            onCancelClick = {},
            onSubmitClick = {},
        )
    }
}
