/*
 * Groups a shift's entries with its duration, cost-center label and edit and delete permissions.
 * The shift's notes are read from the first Entry.Time in the list, so reordering the entries can
 * change them.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

import java.time.ZonedDateTime
import kotlin.time.Duration

internal data class WorkedShift(
    val entries: List<Entry>,
    val duration: Duration?,
    val costCentersLabel: String?,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val workShiftComplete: WorkShiftComplete?
) {
    // The shift's notes are taken from its first time entry
    private val firstTimeEntry = entries
        .filterIsInstance<Entry.Time>()
        .firstOrNull()
    /**
     * Falls back to empty when there is no time entry or its note is null.
     */
    val supervisorNote = firstTimeEntry?.supervisorNote.orEmpty()
    val employeeNote = firstTimeEntry?.employeeNote.orEmpty()

    /**
     * Completion data, including the relative start time and the time entry ids to delete.
     */
    data class WorkShiftComplete(
        val firstTimeEntryId: String?,
        val duration: Duration?,
        val relativeStartDateTime: ZonedDateTime,
        val costCenterIds: List<String>,
        val timeEntryIdsToDelete: List<String>
    )
}
