/*
 * Tracks the load-more state of a paged list.
 */
package com.brivivio.zalratra.payrollimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText

sealed interface PaginationUiState {
    /**
     * True when idle with pages left or after an error; false while a load runs.
     */
    val isReadyToLoadMore: Boolean
        get() = when (this) {
            is Idle -> hasMore
            is Loading -> false
            is Error -> true
        }

    data class Idle(val hasMore: Boolean) : PaginationUiState
    data object Loading : PaginationUiState
    data class Error(val error: UiText) : PaginationUiState
}
