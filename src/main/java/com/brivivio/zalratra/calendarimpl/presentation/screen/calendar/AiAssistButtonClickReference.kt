/*
 * Wraps a receiver as a one-argument function value that forwards a Destination to
 * CalendarScreenContract.onAiAssistButtonClick, carrying the method's name and JVM signature for
 * Kotlin reflection.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.calendar

import com.brivivio.zalratra.calendar.presentation.CalendarScreenContract
import com.brivivio.zalratra.corepresentation.navigation.Destination
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AiAssistButtonClickReference(reference: Any) :
    FunctionReferenceImpl(
        1,
        reference,
        CalendarScreenContract::class.java,
        "onAiAssistButtonClick",
        "onAiAssistButtonClick(Lcom/brivivio/zalratra/corepresentation/navigation/Destination;)V",
        0,
    ),
    (Destination) -> kotlin.Unit {
    /**
     * Casts the bound receiver on every call, so a receiver that is not a CalendarScreenContract
     * fails with ClassCastException here, not at construction.
     */
    override fun invoke(p0: Destination) {
        (this.receiver as CalendarScreenContract).onAiAssistButtonClick(p0)
    }
}
