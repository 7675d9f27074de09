/*
 * Carries the new note text for one employee's entry of this kind.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

data class NoteUpdateData(
    val id: String,
    val employeeId: String,
    val note: String,
    val entryType: NoteEntryType
)
