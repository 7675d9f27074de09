/*
 * Wraps the contract's full-calendar handler as a function value that forwards the selected day
 * unchanged.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.presentation.models.CalendarSelectedDay

internal class OnViewFullCalendarButtonClick(
    private val contract: HomeScreenContract,
) : (CalendarSelectedDay) -> Unit {
    override operator fun invoke(
        selectedDay: CalendarSelectedDay
    ) = contract.onViewFullCalendarButtonClick(selectedDay)
}
