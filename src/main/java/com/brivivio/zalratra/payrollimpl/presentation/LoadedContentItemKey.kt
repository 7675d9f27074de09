/*
 * Produces the lazy-list key for a position by passing the index and the item there to the
 * supplied key function.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState

class LoadedContentItemKey(
    private val key: (Int, BatchItemUiState) -> Any,
    private val items: List<BatchItemUiState>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
