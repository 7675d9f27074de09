/*
 * Declares the user events for the note step; only the next tap carries a property.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

object PunchFlowNoteAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.Note") {

    val closeButtonTapped = createUserEvent("Close button tapped")

    /**
     * Builds a new event on each call because the length varies; a length of 42 is sent as "42".
     */
    fun createNextButtonTapped(noteLength: Int) = createUserEvent(
        eventName = "Next button tapped",
        properties = mapOf("NoteLength" to noteLength.toString())
    )

    val selectedCostCenterTapped = createUserEvent("Selected cost center tapped")

}
