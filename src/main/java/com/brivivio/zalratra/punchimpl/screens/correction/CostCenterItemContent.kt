/*
 * Draws one cost center diff entry, picked by list position, as a ChangeItem with its original and
 * corrected values.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterDiffItemUi

internal class CostCenterItemContent(
    private val items: List<CostCenterDiffItemUi>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // The entry's name heads both sides, and its two values pass through with no formatting.
        ChangeItem(
            originalHeader = item.name,
            originalBody = item.originalValue,
            newHeader = item.name,
            newBody = item.correctedValue,
        )
    }
}
