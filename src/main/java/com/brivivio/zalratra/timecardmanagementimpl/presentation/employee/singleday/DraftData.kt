/*
 * Holds draft content for three kinds of single-day edits: a note with its note type and editing
 * flag, a correction detail note tied to a resolve quick action, and wrapped submit-correction
 * data. The interface is private, so its variants can be used only inside this file.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteEntryType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionData

private sealed interface DraftData {
    @Stable
    data class Note(
        val note: String,
        val type: NoteEntryType,
        val isEditing: Boolean,
    ) : DraftData

    @Stable
    data class CorrectionDetail(
        val note: String,
        val type: EntryQuickAction.ResolveAction,
    ) : DraftData

    @Stable
    data class SubmitCorrection(
        val data: SubmitCorrectionData,
    ) : DraftData
}
