/*
 * Shows the notes screen content in the Compose preview, filled with the sample notes list inside
 * the legacy theme, with callbacks that do nothing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.notes

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Preview
@Composable
private fun NotesScreenContentLoadedPreview() {
    LegacyBrivivioTheme {
        NotesScreenContent(
            notes = NotesPreviewData.notesList,
            onCloseButtonClick = {},
            onNoteClick = {},
        )
    }
}
