/*
 * Identifies which context menu is open, by entry id and menu kind.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

internal data class EntryContextMenu(
    val entryId: String,
    val type: Type
) {
    enum class Type {
        Main,
        SupervisorNote,
        EmployeeNote,
        Note
    }
}
