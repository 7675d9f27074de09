/*
 * Renders a sticky section header of the cost-center list by casting the item to its Header
 * variant and passing it, with the selection flag, to ListDividerItem.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.screens.model.CostCenterListItem

internal class CostCentersStickyHeader(
    private val item: CostCenterListItem,
    private val isCostCenterSelected: Boolean,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        ListDividerItem(item as CostCenterListItem.Header, isCostCenterSelected)
    }
}
