package com.brivivio.zalratra.calendar.domain.model

import kotlinx.datetime.LocalDate

/**
 * Covariant T lets Loading and Error, typed with Nothing, stand in for a status of any item type.
 */
sealed interface CalendarItemFetchStatus<out T> {

    val date: LocalDate

    /**
     * Current state when data is fetching for a given date
     */
    data class Loading(override val date: LocalDate) : CalendarItemFetchStatus<Nothing>

    /**
     * Loaded state when data is loaded for a given date
     */
    data class Loaded<T>(override val date: LocalDate, val calendarItem: List<T>) : CalendarItemFetchStatus<T>

    /**
     * Error state when data for a given date failed to load
     */
    data class Error(override val date: LocalDate) : CalendarItemFetchStatus<Nothing>
}
