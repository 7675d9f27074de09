/*
 * Wraps a receiver as a no-argument function value that triggers CalendarScreenContract.onRefresh;
 * arity 0 in the constructor matches invoke's empty parameter list.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.calendar

import com.brivivio.zalratra.calendar.presentation.CalendarScreenContract
import kotlin.jvm.internal.FunctionReferenceImpl

internal class RefreshReference(reference: Any) :
    FunctionReferenceImpl(
        0,
        reference,
        CalendarScreenContract::class.java,
        "onRefresh",
        "onRefresh()V",
        0,
    ),
    () -> kotlin.Unit {
    override fun invoke() {
        (this.receiver as CalendarScreenContract).onRefresh()
    }
}
