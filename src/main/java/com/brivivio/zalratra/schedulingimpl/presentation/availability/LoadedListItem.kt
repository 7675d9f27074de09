/*
 * Draws one loaded availability row for the item at the given index.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.schedulingimpl.presentation.availability.components.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState

@Composable
private fun LazyItemScope.LoadedListItem(
    items: List<AvailabilityUiState>,
    onItemClick: ((AvailabilityUiState) -> Unit)?,
    index: Int,
) {
    val item = items[index]
    // The remember call is keyed on the callback and the item, so the same click lambda is reused
    // across recompositions until either one changes. A null callback gives a null onClick.
    Availability(
        availability = item,
        onClick = onItemClick?.let { remember(it, item) { { it(item) } } },
    )
}
