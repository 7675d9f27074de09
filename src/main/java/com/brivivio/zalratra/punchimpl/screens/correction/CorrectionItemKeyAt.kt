package com.brivivio.zalratra.punchimpl.screens.correction

import com.brivivio.zalratra.punchimpl.screens.model.CorrectionDiffItemUi

// Resolves the key of the item at the given list position.
internal class CorrectionItemKeyAt(
    private val key: Function1<Any, Any>,
    private val items: List<CorrectionDiffItemUi>
) : Function1<Int, Any> {
    /**
     * Index must lie within items, or the lookup throws; key never returns null.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
