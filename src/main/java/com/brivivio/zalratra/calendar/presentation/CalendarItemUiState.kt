/*
 * Models one dated calendar entry as loaded data, an error or a loading placeholder, each exposing
 * a date and a list id.
 */
package com.brivivio.zalratra.calendar.presentation

import kotlinx.datetime.LocalDate

sealed interface CalendarItemUiState<out T> {
    val date: LocalDate
    val id: String

    data class Loaded<out T>(
        override val id: String,
        override val date: LocalDate,
        val extraData: T,
    ) : CalendarItemUiState<T>

    data class Error<T>(
        override val date: LocalDate,
    ) : CalendarItemUiState<T> {
        /**
         * Error and Loading ids are built from the date plus a suffix, so each date yields one
         * distinct id per placeholder kind.
         */
        override val id: String = "$date-error"
    }

    data class Loading<T>(
        override val date: LocalDate,
    ) : CalendarItemUiState<T> {
        override val id: String = "$date-loading"
    }
}
