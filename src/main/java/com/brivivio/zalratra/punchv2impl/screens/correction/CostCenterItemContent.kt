/*
 * Renders one row of a lazy list of cost center differences, looking up the item by index and
 * showing its original and corrected values under the same name.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterDiffItemUi

internal class CostCenterItemContent(
    private val items: List<CostCenterDiffItemUi>,
) : @Composable LazyItemScope.(
    index: Int
) -> Unit {
        @Composable
        override fun invoke(scope: LazyItemScope, index: Int) {
            // Throws if index is outside items.
            val item = items[index]

            ChangeItem(
                originalKey = item.name,
                originalValue = item.originalValue,
                correctedKey = item.name,
                correctedValue = item.correctedValue,
            )
        }
}
