/*
 * Renders one lazy-list row by index: invoke reads items[i] and draws it as a cost-center row
 * wired to onItemClick.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem

private class ItemContent(
    private val items: List<Any>,
    private val onItemClick: (CostCenterListItem.CostCenter) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        // Throws if i is out of range or if the element is not a CostCenter.
        val item = items[i]
        (item as CostCenterListItem.CostCenter).CostCenterItem(onItemClick = onItemClick)
    }
}
