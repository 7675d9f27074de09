/*
 * Renders RecentDepositsScreen with fixed data for a preview of the loaded list, where the
 * load-more state is idle.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.retirementimpl.presentation.components.Deposit
import com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.RecentDepositsViewModel.UiState

/**
 * The range 0..9 gives ten deposits that share an amount and date string and differ only in the
 * index passed as the second argument. shouldLoadMore is false and every handler is empty, so the
 * preview never asks for more data.
 */
val loadedPreviewContent: @Composable () -> Unit = {
    val filterUiState = previewFilterUiState
    val depositItems = (0..9).map { Deposit("\$223.13", it, "10/31/23") }
    val contentUiState = UiState.Content.Data(
        loadMoreState = LoadState.Idle(true),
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
