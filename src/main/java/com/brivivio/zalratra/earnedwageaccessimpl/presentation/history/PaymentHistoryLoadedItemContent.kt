/*
 * An item-content function for a lazy list: for each index it renders the matching payment history
 * row and forwards the row's click callback.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PaymentHistoryLoadedItemContent(
    private val items: List<PaymentHistoryItemUi>,
    private val onItemClick: (PaymentHistoryItemUi) -> Unit
) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index comes from the lazy list and must be within items, otherwise the lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]
        PaymentHistoryItem(
            item = item,
            onItemClick = onItemClick,
        )
    }
}
