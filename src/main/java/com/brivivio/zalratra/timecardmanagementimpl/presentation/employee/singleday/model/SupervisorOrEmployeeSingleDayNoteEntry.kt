/*
 * Specialises note entries with separate supervisor and employee notes. isMyTimeCardView chooses
 * which note counts and whether the employee or the supervisor snackbar strings apply.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.timecardmanagement.R

internal sealed interface SupervisorOrEmployeeSingleDayNoteEntry : SingleDayNoteEntry {
    val supervisorNote: String
    val employeeNote: String
    val isMyTimeCardView: Boolean
    val isSupervisorNoteContextMenuExpanded: Boolean
    val isEmployeeNoteContextMenuExpanded: Boolean
    val isNoteContextMenuDeleteButtonVisible: Boolean
    val isEmployeeNoteContextMenuVisible: Boolean

    /**
     * Only the note for the current view counts. With isMyTimeCardView true, an empty employee
     * note and a non-empty supervisor note give false, so AddNote stays offered when canEdit is
     * true.
     */
    override val hasNote: Boolean
        get() = (isMyTimeCardView && hasEmployeeNote) || (!isMyTimeCardView && hasSupervisorNote)

    override val addedNoteResource: Int
        get() = if (isMyTimeCardView) {
            R.string.tcm_single_day_view_note_added_snackbar_message
        } else {
            R.string.tcm_single_day_view_supervisor_note_added_snackbar_message
        }

    override val editedNoteResource: Int
        get() = if (isMyTimeCardView) {
            R.string.tcm_single_day_view_note_updated_snackbar_message
        } else {
            R.string.tcm_single_day_view_supervisor_note_updated_snackbar_message
        }

    override val removedNoteResource: Int
        get() = if (isMyTimeCardView) {
            R.string.tcm_single_day_view_note_deleted_snackbar_message
        } else {
            R.string.tcm_single_day_view_supervisor_note_deleted_snackbar_message
        }

    /**
     * Recomputed on each read; isEmployeeNoteContextMenuVisible false makes it NotAvailable.
     */
    val employeeNoteContextAction: ContextActionUiModel
        get() = createEmployeeNoteContextAction(isEmployeeNoteContextMenuVisible)
}
