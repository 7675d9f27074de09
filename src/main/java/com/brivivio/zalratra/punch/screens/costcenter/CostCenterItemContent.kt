/*
 * Renders one cost-center row in a lazy list by unwrapping the list item and handing its value and
 * the click callback to CostCenterItem.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.screens.model.CostCenterListItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

internal class CostCenterItemContent(
    private val item: CostCenterListItem,
    private val onItemClick: (CostCenterValueItem) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The cast throws ClassCastException unless item is the CostCenter variant.
        CostCenterItem(
            item = (item as CostCenterListItem.CostCenter).item,
            onItemClick = onItemClick,
        )
    }
}
