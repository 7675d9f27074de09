package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Renders the event at [index] as a list row followed by a divider.
 * The row is clickable unless the content is still loading.
 */
@Composable
private fun LazyItemScope.EventItemContent(
    items: List<AccountHistoryViewModel.EventUiState>,
    index: Int,
    uiState: AccountHistoryViewModel.UiState.Content,
    contract: AccountHistoryScreenContract,
) {
    // The index must be within items, or this throws.
    val item = items[index]
    // Rows stay visible but cannot be clicked while content is loading, so no detail opens for a
    // stale list.
    val enabled = uiState.contentState != AccountHistoryViewModel.ContentState.Loading
    // Keyed on contract and item, so the callback is rebuilt only when either changes and the
    // clickable modifier stays stable across recompositions.
    val onClick = remember(contract, item) { EventClickCallback(contract, item) }
    ListItem(
        item,
        Modifier.clickable(enabled = enabled, onClick = onClick)
    )
    HorizontalDivider(
        thickness = borders.weight.default,
        color = colors.border.primary
    )
}
