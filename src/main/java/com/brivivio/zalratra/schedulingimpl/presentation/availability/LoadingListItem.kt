/*
 * Draws a placeholder availability row built from fixed sample values, and only the identifier
 * changes with position.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability as DomainAvailability
import com.brivivio.zalratra.schedulingimpl.presentation.availability.components.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@Composable
private fun LazyItemScope.LoadingListItem(
    items: List<Int>,
    index: Int,
) {
    // The identifier is the Int at that index turned into text, so items [7, 8] with index 1 give
    // "8". Every other field holds the same constant Preferred, non-recurring data for each row.
    Availability(
        AvailabilityUiState(
            items[index].toString(),
            DomainAvailability.Type.Preferred,
            LocalDate(year = 2025, monthNumber = 1, dayOfMonth = 1),
            LocalTime(hour = 10, minute = 15),
            null,
            LocalTime(hour = 18, minute = 30),
            DomainAvailability.RecurrencePattern.RecurrenceType.None,
        ),
        null,
    )
}
