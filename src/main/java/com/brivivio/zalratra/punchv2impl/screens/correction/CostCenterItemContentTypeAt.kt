/*
 * Maps an index to a content type by applying the given function to the cost center item there.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterDiffItemUi

internal class CostCenterItemContentTypeAt(
    private val contentType: (item: CostCenterDiffItemUi) -> Any?,
    private val items: List<CostCenterDiffItemUi>,
) : (index: Int) -> Any? {
        override fun invoke(index: Int) = contentType(items[index])
}
