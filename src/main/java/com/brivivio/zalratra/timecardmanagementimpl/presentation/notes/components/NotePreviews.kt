/*
 * Shows the Note composable in four design-time previews, each inside PreviewWrapper with a no-op
 * approval callback. Each preview copies the shared PreviewData.note and changes only its approval
 * flag, its note type, or both, so any other differences in rendering come from that one sample
 * note.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType

@Preview(showBackground = true)
@Composable
private fun NotePreviewChecked() {
    PreviewWrapper {
        // copy leaves PreviewData.note itself unchanged, so the other previews still start from
        // the same sample.
        val note = PreviewData.note.copy(isApproved = true)
        Note(
            note = note,
            onNoteApproved = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun NotePreviewUnchecked() {
    PreviewWrapper {
        val note = PreviewData.note.copy(isApproved = false)
        Note(
            note = note,
            onNoteApproved = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun NotePreviewAdjustment() {
    PreviewWrapper {
        // Keeps approval off so the Adjustment type is seen in its unapproved state.
        val note = PreviewData.note.copy(isApproved = false, timeCardNoteType = TimeCardNoteType.Adjustment)
        Note(
            note = note,
            onNoteApproved = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun NotePreviewUnknownType() {
    PreviewWrapper {
        // Approval is not set here, so this preview shows whatever isApproved value
        // PreviewData.note carries.
        val note = PreviewData.note.copy(timeCardNoteType = TimeCardNoteType.Unknown)
        Note(
            note = note,
            onNoteApproved = {}
        )
    }
}
