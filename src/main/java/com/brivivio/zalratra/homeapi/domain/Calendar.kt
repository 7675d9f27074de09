/*
 * Pairs today's and tomorrow's calendar days with an order and an error flag.
 */
package com.brivivio.zalratra.homeapi.domain

data class Calendar(
    val order: Int,
    val today: CalendarDay,
    val tomorrow: CalendarDay,
    val hasError: Boolean,
)
