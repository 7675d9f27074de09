package com.brivivio.zalratra.punchimpl.screens.correction

import com.brivivio.zalratra.punchimpl.screens.model.CorrectionDiffItemUi

// Resolves the content type of the item at the given list position.
internal class CorrectionItemContentTypeAt(
    private val contentType: Function1<Any, Any?>,
    private val items: List<CorrectionDiffItemUi>
) : Function1<Int, Any?> {
    /**
     * Index must lie within items, or the lookup throws; a null content type passes through.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
