package com.brivivio.zalratra.payrollimpl.presentation

import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState

class LoadedContentItemContentType(private val items: List<BatchItemUiState>) : (Int) -> Any? {
    // Batch items have no content type; the item is only looked up.
    override operator fun invoke(index: Int): Any? {
        // An index outside items still throws here, before null is returned.
        items[index]
        return null
    }
}
