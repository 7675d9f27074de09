/*
 * Declares the callbacks that a single-day entry UI raises: quick actions and context menu options
 * keyed by entry id, context buttons for entries and for supervisor, employee and common notes,
 * menu dismissal, and correction taps. Implementers receive these events, and the interface itself
 * holds no state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.CommonSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextMenuOption
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SupervisorOrEmployeeSingleDayNoteEntry

internal interface EntryContract {
    fun onQuickActionClick(entryId: String, quickAction: EntryQuickAction)
    fun onContextActionButtonClick(entry: SingleDayEntry)
    /**
     * The entry id tells the implementer which entry the chosen option applies to.
     */
    fun onContextMenuOptionClick(entryId: String, option: ContextMenuOption)
    fun onContextMenuDismissRequest()
    fun onSupervisorNoteContextActionButtonClick(entry: SupervisorOrEmployeeSingleDayNoteEntry)
    fun onEmployeeNoteContextActionButtonClick(entry: SupervisorOrEmployeeSingleDayNoteEntry)
    fun onCommonNoteContextActionButtonClick(entry: CommonSingleDayNoteEntry)
    /**
     * Note context menus have their own dismiss callback, separate from
     * onContextMenuDismissRequest for entry menus.
     */
    fun onNoteContextMenuDismissRequest()
    fun onCorrectionClick(correction: EntryUiModel.Correction)
}
