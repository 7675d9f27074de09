/*
 * Draws the investment row for a lazy list index. Ticker, name, allocation and position come from
 * items, whereas divider placement follows the length of contentData. A click hands the row's
 * investment id to the contract.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R

/**
 * Item content of the investments `itemsIndexed` list: one list item per investment, followed by a divider
 * for every item but the last. Clicks are disabled while the content is loading.
 */
private class ItemContentLambda(
    private val items: List<InvestmentsViewModel.InvestmentUiState>,
    private val contract: InvestmentsScreenContract,
    private val contentData: List<InvestmentsViewModel.InvestmentUiState>,
    private val uiState: InvestmentsViewModel.UiState.Content,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        // remember keyed on contract and item keeps one lambda across recompositions until either
        // changes; when contentState is Loading, takeIf turns it into null, so PctyListItem
        // receives null for onClick.
        val onClick: (() -> Unit)? =
            remember(contract, item) {
                {
                    contract.onInvestmentClick(item.id)
                }
            }.takeIf { uiState.contentState != InvestmentsViewModel.ContentState.Loading }
        // The description puts the name on one line and, below it, the allocation text that the
        // string resource formats from item.allocation.
        PctyListItem(
            title = item.ticker,
            description = item.name +
                "\n" +
                stringResource(
                    id = R.string.vestwell_investments_allocation_percentage,
                    item.allocation,
                ),
            onClick = onClick,
            trailingContent = {
                Text(
                    text = item.position,
                    modifier = Modifier.shimmerable(),
                    style = typography.label.base,
                    color = colors.text.primary,
                )
            },
        )
        // A divider follows each row below contentData's last index: with three entries, rows 0
        // and 1 get one and row 2 does not; empty contentData has lastIndex -1, so none.
        if (index < contentData.lastIndex) {
            HorizontalDivider(
                thickness = borders.weight.default,
                color = colors.border.primary,
            )
        }
    }
}
