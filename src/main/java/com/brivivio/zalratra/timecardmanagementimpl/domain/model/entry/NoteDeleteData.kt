/*
 * Identifies a note to delete by entry id, employee and entry kind.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

data class NoteDeleteData(
    val id: String,
    val employeeId: String,
    val entryType: NoteEntryType
)
