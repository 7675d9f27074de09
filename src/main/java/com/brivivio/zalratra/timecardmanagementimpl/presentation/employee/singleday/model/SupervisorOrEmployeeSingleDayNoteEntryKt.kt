/*
 * Provides the note checks and the context actions of the supervisor and employee note menus, each
 * rebuilt from the entry's flags when read.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import kotlin.collections.listOfNotNull

import kotlinx.collections.immutable.toImmutableList

/**
 * Any non-empty text, even whitespace, counts as a note.
 */
internal val SupervisorOrEmployeeSingleDayNoteEntry.hasSupervisorNote: Boolean
    get() = supervisorNote.isNotEmpty()

internal val SupervisorOrEmployeeSingleDayNoteEntry.hasEmployeeNote: Boolean
    get() = employeeNote.isNotEmpty()

/**
 * Unlike the employee note menu, these options need canEdit, so canCreateCorrection alone yields a
 * menu with no options.
 */
internal val SupervisorOrEmployeeSingleDayNoteEntry.supervisorNoteContextAction: ContextActionUiModel
    get() {
        if (isProcessing) {
            return ContextActionUiModel.Loading
        }

        return ContextActionUiModel.Menu(
            isExpanded = isSupervisorNoteContextMenuExpanded,
            options = listOfNotNull(
                ContextMenuOption.EditNote.takeIf { canEdit },
                ContextMenuOption.DeleteNote.takeIf {
                    isNoteContextMenuDeleteButtonVisible && canEdit
                }
            ).toImmutableList()
        )
    }

internal fun SupervisorOrEmployeeSingleDayNoteEntry.createEmployeeNoteContextAction(
    isVisible: Boolean
): ContextActionUiModel {
    // Visibility is checked before processing, so a hidden employee note menu returns NotAvailable
    // rather than Loading, even while processing.
    if (!isVisible) {
        return ContextActionUiModel.NotAvailable
    }

    if (isProcessing) {
        return ContextActionUiModel.Loading
    }

    return ContextActionUiModel.Menu(
        isExpanded = isEmployeeNoteContextMenuExpanded,
        options = listOfNotNull(
            ContextMenuOption.EditNote.takeIf { canEdit || canCreateCorrection },
            ContextMenuOption.DeleteEmployeeNote.takeIf {
                // Delete also needs isNoteContextMenuDeleteButtonVisible; when it is false, only
                // EditNote can appear.
                isNoteContextMenuDeleteButtonVisible && (canEdit || canCreateCorrection)
            }
        ).toImmutableList()
    )
}
