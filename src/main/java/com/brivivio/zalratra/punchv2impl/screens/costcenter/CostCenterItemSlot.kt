/*
 * Renders one cost center row in a lazy list by unwrapping the list item and passing its value and
 * the click callback to CostCenterItem.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem

// Lazy list item content that renders a single cost center entry.
internal class CostCenterItemSlot(
    private val item: CostCenterListItem,
    private val onItemClick: (CostCenterValueItem) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Any CostCenterListItem other than CostCenter makes this cast throw ClassCastException.
        val data = (item as CostCenterListItem.CostCenter)
        CostCenterItem(data.item, onItemClick)
    }
}
