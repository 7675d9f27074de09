/*
 * Builds the note context action for a note entry. It shows a loading state while the entry is
 * processing; otherwise it shows a menu that offers edit when editing or corrections are allowed.
 */
@file:JvmName("CommonSingleDayNoteEntryKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import kotlinx.collections.immutable.toImmutableList

internal val CommonSingleDayNoteEntry.commonNoteContextAction: ContextActionUiModel
    get() = if (isProcessing) {
        ContextActionUiModel.Loading
    } else {
        ContextActionUiModel.Menu(
            isExpanded = isNoteContextMenuExpanded,
            options = listOfNotNull(
                ContextMenuOption.EditNote.takeIf { canEdit || canCreateCorrection },
                ContextMenuOption.DeleteNote.takeIf {
                    // Delete also requires isNoteDeleteButtonVisible; when neither option passes,
                    // the menu gets an empty option list.
                    isNoteDeleteButtonVisible && (canEdit || canCreateCorrection)
                }
            ).toImmutableList()
        )
    }
