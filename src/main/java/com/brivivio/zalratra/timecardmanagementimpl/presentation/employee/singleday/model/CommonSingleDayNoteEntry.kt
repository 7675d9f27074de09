/*
 * Shared note behavior for single-day entries that carry a note. hasNote is true for any non-empty
 * note, and the snackbar messages for add, edit and remove come from fixed string resources.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.timecardmanagement.R

internal sealed interface CommonSingleDayNoteEntry: SingleDayNoteEntry {
    val note: String
    val isNoteDeleteButtonVisible: Boolean
    val isNoteContextMenuExpanded: Boolean

    override val hasNote: Boolean
        get() = note.isNotEmpty()

    override val addedNoteResource: Int
        get() = R.string.tcm_single_day_view_note_added_snackbar_message

    override val editedNoteResource: Int
        get() = R.string.tcm_single_day_view_note_updated_snackbar_message

    override val removedNoteResource: Int
        get() = R.string.tcm_single_day_view_note_deleted_snackbar_message
}
