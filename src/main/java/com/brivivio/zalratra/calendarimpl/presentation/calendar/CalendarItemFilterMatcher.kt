package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.calendar.domain.model.AnniversaryItem
import com.brivivio.zalratra.calendar.domain.model.BirthdayItem
import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.model.EventItem
import com.brivivio.zalratra.calendar.domain.model.ShiftItem
import com.brivivio.zalratra.calendar.domain.model.TimeOffItem

/**
 * Checks if a CalendarItem matches any of the selected filter category IDs.
 */
fun CalendarItem.matchesFilters(categoryIds: Set<String>): Boolean {
    // An empty selection matches everything
    if (categoryIds.isEmpty()) {
        // This early return also keeps item types that the when below rejects visible while
        // nothing is selected.
        return true
    }

    // For events: match based on categoryId
    // Events without a category match only if "0" is in selected categories
    return when (this) {
        is EventItem -> {
            // The other types match fixed filter IDs rather than anything on the item. A
            // CalendarItem subtype not listed here only shows when the selection is empty.
            if (categoryId == null) categoryIds.contains("0") else categoryIds.contains(categoryId)
        }
        is AnniversaryItem -> categoryIds.contains("celebrations-anniversaries")
        is BirthdayItem -> categoryIds.contains("celebrations-birthdays")
        is ShiftItem -> categoryIds.contains("shifts-personal")
        is TimeOffItem -> categoryIds.contains("timeOff-personal")
        else -> false
    }
}
