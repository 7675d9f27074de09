/*
 * Builds the selection screen's state from one loaded page of piece rate adjustments, assigning
 * the view model's mutable state directly. An empty page always yields Empty, whatever was shown
 * before. A non-empty page yields Loaded.PieceRate, and any selection already shown is kept.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.pagination.Pagination

import kotlinx.collections.immutable.toImmutableList

/** Publishes a loaded page of piece rate adjustments, keeping the current selection if there is one. */
internal class PieceRateAdjustmentsLoaded(
    private val viewModel: TypeSelectionViewModel,
    private val typeSelection: RateAdjustment.Piece,
) {
    operator fun invoke(items: PaginatedItems<RateAdjustment.Piece>) {
        if (items.items.isEmpty()) {
            viewModel._uiState.value = TypeSelectionViewModel.UiState.Empty
        } else {
            // The current state is read before it is overwritten; any state other than
            // Loaded.PieceRate falls back to the constructor's typeSelection.
            val selectedItem = (viewModel.uiState.value as? TypeSelectionViewModel.UiState.Loaded.PieceRate)?.selectedType
                ?: typeSelection
            // The pagination state is reset to Idle, and hasMore comes straight from the page.
            viewModel._uiState.value = TypeSelectionViewModel.UiState.Loaded.PieceRate(
                selectedType = selectedItem,
                items = items.items.toImmutableList(),
                hasMore = items.hasMore,
                paginationState = Pagination.Idle,
            )
        }
    }
}
