/*
 * Bundles today's and tomorrow's calendar days with an order value and an error flag.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class CalendarModel(
    val order: Int,
    val today: CalendarDayModel,
    val tomorrow: CalendarDayModel,
    val hasError: Boolean,
)
