/*
 * Wraps the contract's calendar tab handler as a one-argument function value that forwards the
 * selected day unchanged.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.presentation.models.CalendarSelectedDay

internal class OnCalendarTabClick(
    private val contract: HomeScreenContract,
) : (CalendarSelectedDay) -> Unit {
    override operator fun invoke(selectedDay: CalendarSelectedDay) =
        contract.onCalendarTabClick(selectedDay)
}
