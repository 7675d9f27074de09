/*
 * Wraps a calendar screen contract as a no-argument function that calls its back-button handler.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.calendar.presentation.CalendarScreenContract

internal class OnBackButtonClickFunction(
    private val receiver: CalendarScreenContract<*>,
) : () -> Unit {
    override fun invoke() = receiver.onBackButtonClick()
}
