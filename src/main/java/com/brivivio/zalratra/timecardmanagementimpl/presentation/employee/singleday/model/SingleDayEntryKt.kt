/*
 * Derives which controls a row enables: the main menu needs any one permission, while the add
 * button and the note menu need canEdit.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

internal fun SingleDayEntry.isMainContextMenuEnabled(): Boolean {
    return canEdit || canDelete || canCreateCorrection
}

internal fun SingleDayEntry.isAddButtonEnabled(): Boolean {
    return canEdit
}

internal fun SingleDayEntry.isNoteContextMenuEnabled(): Boolean {
    return canEdit
}
