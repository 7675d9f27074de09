/*
 * Adds note state and snackbar and header string ids to an entry, and createContextAction rebuilds
 * contextAction from the flags on each read.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

internal sealed interface SingleDayNoteEntry : SingleDayEntry {
    val isContextMenuExpanded: Boolean
    val hasNote: Boolean
    val addedNoteResource: Int
    val editedNoteResource: Int
    val removedNoteResource: Int
    val noteHeaderResource: Int

    override val contextAction: ContextActionUiModel
        get() = createContextAction()
}
