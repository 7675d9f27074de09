/*
 * Wraps a calendar screen contract as a no-argument function that calls its filter-button handler
 * when invoked.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.calendar.presentation.CalendarScreenContract

internal class OnFilterButtonClickFunction(
    private val receiver: CalendarScreenContract<*>,
) : () -> Unit {
    override fun invoke() = receiver.onFilterButtonClick()
}
