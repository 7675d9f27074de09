package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem

/**
 * This extension is part of the screen content's lazy list. It's responsible for showing the
 * sticky header. The function is stateless, it depends only on incoming parameters.
 */
@Composable
internal fun LazyItemScope.CostCentersAssignStickyHeader(
    item: CostCenterListItem,
    isCostCenterSelected: Boolean
) {
    // Callers must pass only Header items; any other item type throws ClassCastException. The
    // selection flag decides whether the header shows a checked child.
    ListDividerItem(
        listItem = item as CostCenterListItem.Header,
        hasCheckedChild = isCostCenterSelected
    )
}
