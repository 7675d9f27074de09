/*
 * Wraps a receiver as a no-argument function value that calls
 * CalendarScreenContract.onBackButtonClick; the receiver's type is checked only when invoked, by
 * the cast.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.calendar

import com.brivivio.zalratra.calendar.presentation.CalendarScreenContract
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BackButtonClickReference(reference: Any) :
    FunctionReferenceImpl(
        0,
        reference,
        CalendarScreenContract::class.java,
        "onBackButtonClick",
        "onBackButtonClick()V",
        0,
    ),
    () -> kotlin.Unit {
    override fun invoke() {
        (this.receiver as CalendarScreenContract).onBackButtonClick()
    }
}
