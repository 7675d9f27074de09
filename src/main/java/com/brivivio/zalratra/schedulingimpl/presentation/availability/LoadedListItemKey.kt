/*
 * Adapts an item-based key lambda to a list index, so index i yields key(items[i]). An index
 * outside items throws.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState

private class LoadedListItemKey(
    val key: (item: AvailabilityUiState) -> Any,
    val items: List<AvailabilityUiState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
