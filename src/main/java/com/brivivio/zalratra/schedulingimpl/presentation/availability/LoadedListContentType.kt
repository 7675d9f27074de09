/*
 * Adapts a content-type lambda that takes an item into one that takes a list index, so index 2
 * yields contentType(items[2]).
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState

private class LoadedListContentType(
    val contentType: (item: AvailabilityUiState) -> Any?,
    val items: List<AvailabilityUiState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
