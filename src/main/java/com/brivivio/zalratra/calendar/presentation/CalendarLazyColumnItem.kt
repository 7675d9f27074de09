/*
 * Entries of the flattened calendar column: either a day header or an item flagged for trailing
 * spacing.
 */
package com.brivivio.zalratra.calendar.presentation

sealed interface CalendarLazyColumnItem<out T> {
    /**
     * Typing it as Nothing lets a header sit in a column of any T.
     */
    data class Header(
        val header: CalendarDayHeader,
    ) : CalendarLazyColumnItem<Nothing>

    data class Item<out T>(
        val item: CalendarItemUiState<T>,
        val addSpacingBelow: Boolean,
    ) : CalendarLazyColumnItem<T>
}
