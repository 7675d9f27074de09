/*
 * Maps an index to a list key by applying the given function to the cost center item there.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterDiffItemUi

internal class CostCenterItemKeyAt(
    private val key: (item: CostCenterDiffItemUi) -> Any,
    private val items: List<CostCenterDiffItemUi>,
) : (index: Int) -> Any {
        override fun invoke(index: Int) = key(items[index])
}
