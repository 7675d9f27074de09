/*
 * Renders RecentDepositsScreen with fixed data for a preview in which the load-more state is
 * Loading.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.retirementimpl.presentation.components.Deposit
import com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.RecentDepositsViewModel.UiState

/**
 * The range 0..9 gives ten deposits that share an amount and date string and differ only in the
 * index passed as the second argument. Loading stays fixed because shouldLoadMore is false and
 * every handler is empty.
 */
val loadingPreviewContent: @Composable () -> Unit = {
    val filterUiState = previewFilterUiState
    val depositItems = (0..9).map { Deposit("\$223.13", it, "10/31/23") }
    val contentUiState = UiState.Content.Data(
        loadMoreState = LoadState.Loading,
        deposits = depositItems,
        shouldLoadMore = false,
    )

    RecentDepositsScreen(
        uiState = UiState(contentUiState, filterUiState),
        onRefresh = { },
        onLoadMore = { },
        onUpdateFilterDateRange = {},
        onUpdateFilterError = {},
        onAllowFilterUpdate = {},
        onCancelFilter = {},
        onFilter = {},
    )
}
