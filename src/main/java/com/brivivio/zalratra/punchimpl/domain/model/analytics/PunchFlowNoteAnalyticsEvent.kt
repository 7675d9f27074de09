/*
 * Holds the analytics events for the punch flow's note screen. Close, selected cost center and
 * presentation are fixed values, while the next tap is built per call.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchFlowNoteAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.Note",
        module = "Punch",
    )

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    val selectedCostCenterTapped = createUserEvent(eventPath, "Selected cost center tapped")

    /**
     * The length is sent as its decimal text, so a length of 42 gives NoteLength "42" and an empty
     * note gives "0".
     */
    fun createNextButtonTapped(noteLength: Int) =
        createUserEvent(eventPath, "Next button tapped", mapOf("NoteLength" to noteLength.toString()))

    val screenPresentation = createScreenPresentationEvent(eventPath)
}
