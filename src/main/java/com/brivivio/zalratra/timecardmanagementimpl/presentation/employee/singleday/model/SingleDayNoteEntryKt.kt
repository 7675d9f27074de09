/*
 * Builds the main context action for a note entry from its flags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import kotlin.collections.listOfNotNull

import kotlinx.collections.immutable.toImmutableList

internal fun SingleDayNoteEntry.createContextAction(): ContextActionUiModel {
    // Processing takes precedence over all flags and shows a loader.
    if (isProcessing) {
        return ContextActionUiModel.Loading
    }

    // Options keep this order. With canEdit false and canCreateCorrection true, the menu holds
    // Edit and Delete but not AddNote.
    return ContextActionUiModel.Menu(
        isExpanded = isContextMenuExpanded,
        options = listOfNotNull(
            ContextMenuOption.Edit.takeIf { canEdit || canCreateCorrection },
            ContextMenuOption.AddNote.takeIf { canEdit && !hasNote },
            ContextMenuOption.Delete.takeIf { canDelete || canCreateCorrection }
        ).toImmutableList()
    )
}
