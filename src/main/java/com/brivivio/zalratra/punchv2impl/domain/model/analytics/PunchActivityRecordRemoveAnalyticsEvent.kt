/*
 * Declares the user events for removing a punch record, with "Activity.Record.Remove" passed to
 * the tracker base.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

internal object PunchActivityRecordRemoveAnalyticsEvent : PunchAnalyticsV2Tracker("Activity.Record.Remove") {
    /**
     * Only the note's length is sent, as a string: 12 becomes "12". The note text itself is not
     * included.
     */
    fun createDoneButtonTapped(noteLength: Int) = createUserEvent(
        eventName = "Done button tapped",
        properties = mapOf(
            "NoteLength" to noteLength.toString()
        )
    )

    val closeButtonTapped = createUserEvent("Close button tapped")
}
