/*
 * Sealed model of a note edit. Each variant carries the note text in value, plus the entry id and
 * the employee id.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

sealed interface EntryEditData {
    val id: String
    val employeeId: String
    val value: String

    data class EmployeeNote(
        override val id: String,
        override val employeeId: String,
        override val value: String
    ) : PayTypeEntryEditData, TimeEntryEditData

    /**
     * Only the supervisor note also implements the adjustment edit type, so it alone can be edited
     * on adjustments.
     */
    data class SupervisorNote(
        override val id: String,
        override val employeeId: String,
        override val value: String
    ) : TimeEntryEditData, AdjustmentEntryEditData, PayTypeEntryEditData
}
