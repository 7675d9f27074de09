/*
 * Maps an index to a list key by applying the given function to the correction diff item there.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import com.brivivio.zalratra.punchv2impl.screens.model.CorrectionDiffItemUi

internal class DiffItemKeyAt(
    private val key: (item: CorrectionDiffItemUi) -> Any,
    private val items: List<CorrectionDiffItemUi>,
) : (index: Int) -> Any {
        override fun invoke(index: Int) = key(items[index])
}
