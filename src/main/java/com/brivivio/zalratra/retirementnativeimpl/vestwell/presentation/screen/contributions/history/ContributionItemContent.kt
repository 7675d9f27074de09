/*
 * Draws one row of the contribution history list, with its click handling and a divider below it.
 * The row comes from the items list by index. The uiState decides whether the row can be clicked.
 * Clicks go to the contract as the item's id.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

private class ContributionItemContent(
    private val items: List<ContributionHistoryViewModel.ContributionUiState>,
    private val uiState: ContributionHistoryViewModel.UiState.Content,
    private val contract: ContributionHistoryScreenContract
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or this lookup throws.
        val item = items[index]
        // Clicks are disabled only while contentState is Loading; any other state leaves the row
        // clickable.
        ListItem(
            uiState = item,
            modifier = Modifier.clickable(
                enabled = uiState.contentState != ContributionHistoryViewModel.ContentState.Loading,
                onClick = remember(contract, item) {
                    // Keyed on contract and item, so the handler is rebuilt only when one of them
                    // changes and keeps the same instance across recompositions.
                    ContributionClickHandler(contract, item)
                }
            )
        )
        // Added after every row, including the last one.
        HorizontalDivider(
            thickness = borders.weight.default,
            color = colors.border.primary
        )
    }
}
