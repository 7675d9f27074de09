/*
 * Turns pay-type transactions into rows for the single-day entry list. The list mapper gathers
 * per-transaction screen state (processing flag, locally edited note, expanded context menus) by
 * id. It hands that state to the single-item mapper, which builds an EventUiModel. The model fixes
 * its presentation: no correction action, no subtitle, a calendar icon, surface theme colours and
 * the supervisor-note header, with a pending suffix added to the description when needed.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeTransaction

internal data class EventUiModel(
    override val id: String,
    override val value: UiText,
    override val supervisorNote: String,
    override val employeeNote: String,
    override val isProcessing: Boolean = false,
    override val canEdit: Boolean,
    override val canDelete: Boolean,
    override val isNoteContextMenuDeleteButtonVisible: Boolean,
    override val isContextMenuExpanded: Boolean = false,
    override val isSupervisorNoteContextMenuExpanded: Boolean = false,
    override val isEmployeeNoteContextMenuExpanded: Boolean = false,
    override val isMyTimeCardView: Boolean,
    override val isEmployeeNoteContextMenuVisible: Boolean,
    val description: String,
    val isPending: Boolean,
) : SupervisorOrEmployeeSingleDayNoteEntry {
    override val canCreateCorrection: Boolean = false
    override val subtitle: UiText? = null
    /**
     * Pending entries show the description inside a string resource that adds the pending suffix;
     * other entries show the description text unchanged.
     */
    override val text = if (isPending) {
        UiText.StringResource(
            R.string.tcm_single_day_view_pay_type_description_with_pending_suffix,
            description,
        )
    } else {
        UiText.DynamicString(description)
    }
    override val drawableResource = com.brivivio.zalratra.designsystem.R.drawable.ic_calendar_tor

    override val colors: SingleDayEntryColors
        /**
         * The getter is composable because it reads MaterialTheme, so the colours come from the
         * theme active where the property is read.
         */
        @Composable get() = SingleDayEntryColors(
            MaterialTheme.colors.surface,
            MaterialTheme.colors.onSurface,
            legacyTextDisabled,
        )
    /**
     * The header resource is the same supervisor-note string in every case, whatever the value of
     * isMyTimeCardView.
     */
    override val noteHeaderResource: Int = R.string.tcm_forms_overview_supervisor_note_field
}

internal fun List<PayTypeTransaction>.toUiModel(
    isNoteRequired: Boolean,
    isMyTimeCardView: Boolean,
    processingIds: Set<String>,
    localNotes: Map<String, String>,
    entryContextMenu: EntryContextMenu?,
) = map {
    // Lookups are by transaction id, so an id missing from processingIds gives isProcessing false,
    // and an id missing from localNotes gives a null local note.
    it.toUiModel(
        isNoteRequired = isNoteRequired,
        isMyTimeCardView = isMyTimeCardView,
        isProcessing = it.id in processingIds,
        localNote = localNotes[it.id],
        isContextMenuExpanded = entryContextMenu.isMainContextMenuExpanded(it.id),
        isSupervisorNoteContextMenuExpanded = entryContextMenu.isSupervisorNoteContextMenuExpanded(
            it.id,
        ),
        isEmployeeNoteContextMenuExpanded = entryContextMenu.isEmployeeNoteContextMenuExpanded(
            it.id,
        ),
    )
}

/**
 * A local note overrides only the viewer's own note: if localNote is "late" and isMyTimeCardView
 * is true, employeeNote becomes "late" and supervisorNote keeps the transaction's value. The note
 * delete button is hidden when a note is required, and the employee-note menu is shown only in the
 * viewer's own time card.
 */
internal fun PayTypeTransaction.toUiModel(
    isNoteRequired: Boolean,
    isMyTimeCardView: Boolean,
    isProcessing: Boolean,
    localNote: String?,
    isContextMenuExpanded: Boolean,
    isSupervisorNoteContextMenuExpanded: Boolean,
    isEmployeeNoteContextMenuExpanded: Boolean,
) = EventUiModel(
    id = id,
    value = DecimalFormat(",##0.##").formatHoursWithSymbol(duration),
    description = text,
    supervisorNote = localNote?.takeIf { !isMyTimeCardView } ?: supervisorNote,
    employeeNote = localNote?.takeIf { isMyTimeCardView } ?: employeeNote,
    canEdit = canEdit,
    canDelete = canDelete,
    isProcessing = isProcessing,
    isPending = isPending,
    isNoteContextMenuDeleteButtonVisible = !isNoteRequired,
    isContextMenuExpanded = isContextMenuExpanded,
    isSupervisorNoteContextMenuExpanded = isSupervisorNoteContextMenuExpanded,
    isEmployeeNoteContextMenuExpanded = isEmployeeNoteContextMenuExpanded,
    isMyTimeCardView = isMyTimeCardView,
    isEmployeeNoteContextMenuVisible = isMyTimeCardView,
)
