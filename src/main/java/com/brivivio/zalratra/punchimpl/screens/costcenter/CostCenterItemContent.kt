/*
 * Builds an item renderer for a lazy list that takes an index. It reads the cost center at that
 * index from the captured list and draws it with the click callback.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterListItem

private fun costCenterItemContent(
    items: List<CostCenterListItem.CostCenter>,
    onItemClick: (CostCenterListItem.CostCenter) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    CostCenterItem(item, onItemClick)
}
