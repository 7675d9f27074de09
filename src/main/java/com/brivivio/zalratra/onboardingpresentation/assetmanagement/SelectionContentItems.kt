/*
 * Renders one inventory category row of a lazy list by index, handing the item and the shared
 * click callback to InventoryCategoryItem.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.components.InventoryCategoryItem
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel

internal class SelectionContentItems(
    private val items: List<InventoryCategoryUiModel>,
    private val onInventoryCategoryClick: (InventoryCategoryUiModel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, so the lazy list's item count has to equal items.size or
        // this lookup throws.
        val item = items[index]

        InventoryCategoryItem(
            item,
            onInventoryCategoryClick,
        )
    }
}
