/*
 * Holds the analytics actions for the punch note screen, including a function that builds the
 * next-tap action.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchFlowNoteAnalyticsEvent : AnalyticsEvent("PunchFlow.Note") {

    val closeButtonTapped = createCloseButtonTappedUserAction()

    val selectedCostCenterTapped = createUserAction("Selected cost center tapped")

    /**
     * Sends only the note's length as a decimal string, for example "42" for 42 characters, and
     * never the note text.
     */
    fun createNextButtonTapped(noteLength: Int) =
        createUserAction("Next button tapped", mapOf("NoteLength" to noteLength.toString()))

    val screenPresentation = createScreenPresentation()
}
