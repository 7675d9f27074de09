/*
 * Converts domain adjustments into adjustment UI models and merges per-screen state into each one.
 * The list mapper looks up each adjustment's id in the processing set, the local-note map and the
 * context-menu state, then dispatches on Flat or Piece to the matching converter. Both converters
 * copy the domain fields, prefer a local note over the stored one, and show the note delete button
 * only when notes are not required.
 */
@file:JvmName("AdjustmentUiModelKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.Adjustment
import kotlinx.collections.immutable.toImmutableList

/**
 * Output keeps the input order and length. An id that is absent from localNotes yields null, so
 * that adjustment falls back to its stored note.
 */
internal fun List<Adjustment>.toUiModel(
    isNoteRequired: Boolean,
    processingIds: Set<String>,
    localNotes: Map<String, String?>,
    entryContextMenu: EntryContextMenu?
): List<AdjustmentUiModel> = map { adjustment ->
    adjustmentToUiModel(
        adjustment = adjustment,
        isNoteRequired = isNoteRequired,
        isProcessing = processingIds.contains(adjustment.id),
        localNote = localNotes[adjustment.id],
        isContextMenuExpanded = entryContextMenu.isMainContextMenuExpanded(adjustment.id),
        isNoteContextMenuExpanded = entryContextMenu.isNoteContextMenuExpanded(adjustment.id)
    )
}

/**
 * The when has no else branch, so each Adjustment subtype needs its own case here.
 */
private fun adjustmentToUiModel(
    adjustment: Adjustment,
    isNoteRequired: Boolean,
    isProcessing: Boolean,
    localNote: String?,
    isContextMenuExpanded: Boolean,
    isNoteContextMenuExpanded: Boolean
): AdjustmentUiModel = when (adjustment) {
    is Adjustment.Flat -> adjustment.toUiModel(
        isNoteRequired = isNoteRequired,
        isProcessing = isProcessing,
        localNote = localNote,
        isContextMenuExpanded = isContextMenuExpanded,
        isNoteContextMenuExpanded = isNoteContextMenuExpanded
    )

    is Adjustment.Piece -> adjustment.toUiModel(
        isNoteRequired = isNoteRequired,
        isProcessing = isProcessing,
        localNote = localNote,
        isContextMenuExpanded = isContextMenuExpanded,
        isNoteContextMenuExpanded = isNoteContextMenuExpanded
    )
}

/**
 * Only a null local note falls back to the stored note, so an empty local note still replaces it.
 * With isNoteRequired true, isNoteDeleteButtonVisible becomes false.
 */
internal fun Adjustment.Flat.toUiModel(
    isNoteRequired: Boolean,
    isProcessing: Boolean,
    localNote: String?,
    isContextMenuExpanded: Boolean,
    isNoteContextMenuExpanded: Boolean
) = AdjustmentUiModel.Flat(
    id = id,
    typeId = typeId,
    relativeDate = relativeDate,
    note = localNote ?: note,
    canEdit = canEdit,
    canDelete = canDelete,
    name = name,
    costCenterIds = costCenterIds.toImmutableList(),
    totalAmount = totalAmount,
    isContextMenuExpanded = isContextMenuExpanded,
    isNoteContextMenuExpanded = isNoteContextMenuExpanded,
    isProcessing = isProcessing,
    isNoteDeleteButtonVisible = !isNoteRequired
)

/**
 * Builds the same fields as the Flat mapping, plus units and rate carried over from the piece
 * adjustment.
 */
internal fun Adjustment.Piece.toUiModel(
    isNoteRequired: Boolean,
    isProcessing: Boolean,
    localNote: String?,
    isContextMenuExpanded: Boolean,
    isNoteContextMenuExpanded: Boolean
) = AdjustmentUiModel.Piece(
    id = id,
    typeId = typeId,
    relativeDate = relativeDate,
    note = localNote ?: note,
    canEdit = canEdit,
    canDelete = canDelete,
    name = name,
    costCenterIds = costCenterIds.toImmutableList(),
    totalAmount = totalAmount,
    isContextMenuExpanded = isContextMenuExpanded,
    isNoteContextMenuExpanded = isNoteContextMenuExpanded,
    isProcessing = isProcessing,
    isNoteDeleteButtonVisible = !isNoteRequired,
    units = units,
    rate = rate
)
