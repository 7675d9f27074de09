package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Adapts a per-item span function to the index-based form the grid calls. items[index] throws on an
 * index outside the list.
 */
private class RewardsCatalogGridSpanOf(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(
        spanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan {
        return span(spanScope, items[index])
    }

}
