/*
 * Shows the punch note in a labeled list cell, with a bracketed none placeholder from resources
 * when the note is empty.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.punch.R

internal class PunchRecordNoteItem(private val uiState: PunchRecordViewModel.UiState) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // ifBlank also treats whitespace-only notes as empty, so a note of three spaces shows the
        // placeholder.
        PctyListCell(
            title = stringResource(R.string.punch_record_detail_label_punch_note),
            description = uiState.note.ifBlank { stringResource(R.string.punch_view_correction_value_none_brackets) },
        )
    }
}
