/*
 * Lists the context menu options, each pairing a label string resource with a destructive flag,
 * which only the three delete options set.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.timecardmanagement.R

@Suppress("EnumEntryName")
enum class ContextMenuOption(
    @StringRes val stringResource: Int,
    val isDestructive: Boolean = false
) {
    Edit(R.string.tcm_single_day_view_context_menu_edit),
    AddNote(R.string.tcm_single_day_view_add_note_title),
    Delete(R.string.tcm_single_day_view_context_menu_delete, true),
    EditNote(R.string.tcm_single_day_view_context_menu_edit_note),
    /**
     * DeleteNote and DeleteEmployeeNote share one label string, so only the enum entry tells them
     * apart.
     */
    DeleteNote(R.string.tcm_single_day_view_context_menu_delete_note, true),
    DeleteEmployeeNote(R.string.tcm_single_day_view_context_menu_delete_note, true)
}
